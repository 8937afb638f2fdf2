/*
 * Sets up process-wide static state when the app starts: the application context, the default
 * shared preferences, the instance itself, a MarketingHelper and the Batch configuration. Other
 * classes read mysettings and mContext directly, so these are null until onCreate has run.
 */
package com.draritro.bestaudiorecorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.batch.android.Batch;
import com.batch.android.Config;
import com.draritro.marketinglibrary.MarketingHelper;

public class MyApplication extends Application {
    private static MyApplication controller;
    public static Context mContext;
    public static Activity mActivity;
    public static final String pref_Unlocked = "isappunlocked";
    public static SharedPreferences mysettings;
    public static MarketingHelper mHelper;

    public static MyApplication getController() {
        return controller;
    }

    public static boolean isOkToShowAds() {
        int counter = mysettings.getInt("opencounterforads", 1);
        // The counter starts at 1 and goes up on each call, so the first six calls return false
        // and every call from the seventh on returns true.
        boolean show = (counter > 6);
        mysettings.edit().putInt("opencounterforads", ++counter).commit();
        return show;
    }

    public static boolean isOkToShowBannerAds() {
        int counter = mysettings.getInt("opencounterforbannerads", 1);
        // Same scheme with a lower bound: true from the fourth call on.
        boolean show = (counter > 3);
        mysettings.edit().putInt("opencounterforbannerads", ++counter).commit();
        return show;
    }


    public static boolean isUnlocked() {
        return mysettings.getBoolean(pref_Unlocked, false);
    }

    public static void showMessage(String msg, int size) {
        Toast.makeText(mContext, msg, size).show();
    }

    public String getStackTrace(Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        String trace = "";
        for (int i = 0; i < stackTrace.length; i++) {
            // Keeps at most the first 13 frames, joined with no separator.
            if (i > 12) {
                return trace;
            }
            trace += stackTrace[i].toString();
        }
        return trace;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mysettings = PreferenceManager.getDefaultSharedPreferences(mContext);
        controller = this;
        mHelper = new MarketingHelper(mContext, mysettings);
        // The Batch key is read from a string resource.
        Batch.setConfig(new Config(getString(R.string.txt_batch_key)));
    }
}
