package com.draritro.bestaudiorecorder;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Util {
	public static  void requestPermission(Activity context, String permission){

		// Asks only when the permission is not granted yet; the request code is 0.
		if (ContextCompat.checkSelfPermission(context, permission)!=PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(context, new String[] {permission}, 0);
		}
	}
}
