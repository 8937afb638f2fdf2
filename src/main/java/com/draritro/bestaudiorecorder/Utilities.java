/*
 * Static helpers for formatting timestamps, reading the app's version name, checking connectivity
 * and opening an email chooser for feedback. The date helpers and sendSuggestion read
 * MyApplication.mContext, and sendSuggestion also starts from MyApplication.mActivity. Both must
 * be set before these calls. The other helpers only use the Context they are given.
 */
package com.draritro.bestaudiorecorder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utilities {

    public static String getFormatedDate(long timestamp) {
        // The numeric date with year follows the device locale's order; getFormatedDateTime below
        // adds the time of day.
        int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
        return DateUtils.formatDateTime(MyApplication.mContext, timestamp, flags);
    }
    public static String getFormatedDateTime(long timestamp) {
        int flags =  DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NUMERIC_DATE;
        return DateUtils.formatDateTime(MyApplication.mContext, timestamp, flags);
    }

    public static String getFullDateTimeWithSeconds(long timestamp){
        // The pattern uses hh, the 12-hour field with no AM/PM marker, so 14:05:09.123 gives hour
        // "02" and a time part of "02_05_09_123". The underscores keep the result usable in file
        // names. The default time zone and locale apply.
        SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_SSS");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return formatter.format(calendar.getTime());
    }


    /**
     * Despite the name, this returns versionName, or "0" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        String version = "0";

        try {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // This is true only when an active network exists and reports itself connected; no active
        // network gives false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    public static void sendSuggestion(){
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward email apps.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "support@appmaker.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                MyApplication.mContext.getString(R.string.txt_EmailSubject) + " : " + MyApplication.mContext.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                MyApplication.mContext.getString(R.string.txt_EmailBody) +  ":  ");
        try {
            MyApplication.mActivity.startActivity(Intent.createChooser(emailIntent, MyApplication.mContext.getString(R.string.txt_SendMail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MyApplication.mActivity, MyApplication.mContext.getString(R.string.txt_EMailNA),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
