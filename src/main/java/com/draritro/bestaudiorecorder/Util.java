package com.draritro.bestaudiorecorder;

import android.app.Activity;
import android.support.v4.c.a_2;

public class Util {
	public static  void requestPermission(Activity context, String permission){

		// Asks only when the check result is nonzero; the request code is 0.
		if (a_2.a(context, permission)!=0){
			android.support.v4.b.a_2.a(context, new String[] {permission}, 0);
		}
	}
}
