/*
 * Counts app launches in the default shared preferences and shows a rating dialog once the
 * thresholds are met. app_launched runs on each launch: it raises the count, saves the
 * first-launch time once and calls showRateDialog. The dialog reads and writes the same
 * preferences through MyApplication.mysettings, which MyApplication.onCreate must have set first.
 * "Remind me" resets the count and adds a day check before the next prompt.
 */
package com.draritro.bestaudiorecorder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 0;
    private static final int LAUNCHES_UNTIL_PROMPT = 4;
    /**
     * Used as a number of days, not launches: 4 * 86,400,000 = 345,600,000 ms, which still fits in
     * int arithmetic.
     */
    private static final int LAUNCHES_UNTIL_PROMPT_SECONDTIME = 4;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean dontshow = prefs.getBoolean("dontshowagain", false);
        if (dontshow) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means nothing stored yet, so only the first call saves the current time and later
        // calls keep it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Example: on the fourth launch the stored 3 becomes 4, which meets the threshold, and
            // with zero days to wait the dialog shows on that launch.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // After "Remind me" the count is back at 0, so a second prompt needs four more
                // launches and also four days since the first launch.
                if (prefs.getBoolean("isSecondTime", false)) {
                    if (System.currentTimeMillis() >= date_firstLaunch + (LAUNCHES_UNTIL_PROMPT_SECONDTIME * 24 * 60 * 60 * 1000)) {
                        showRateDialog(mContext, editor);
                    }
                } else {
                    showRateDialog(mContext, editor);
                }
            }
        }

        // Saves the count even when no dialog shows; the dialog does not block, so this commit
        // runs before any of its buttons is pressed.
        editor.commit();
    }

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final SharedPreferences mysettings = MyApplication.mysettings;
        if (!mysettings.getBoolean("isRateclicked", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(mContext.getString(R.string.app_name));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(mContext.getString(R.string.txt_ReviewDesc));
            builder.setPositiveButton(mContext.getString(R.string.txt_Review), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is stored before the store launch, so the dialog stays hidden
                    // afterwards even when no app handles the market link and the toast shows
                    // instead.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                    mysettings.edit().putBoolean("isRateclicked", true).commit();
                    try {
                        mContext.startActivity(gotoMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
                    }
                }
            });

            builder.setNegativeButton(mContext.getString(R.string.txt_RemindMe), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    mysettings.edit().putBoolean("isSecondTime", true).commit();
                    mysettings.edit().putLong("launch_count", 0).commit();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
