/*
 * Gives the app one place to open store pages, web links and the library's screens. The
 * constructor stores the context and settings in static fields and starts DBManageService. Every
 * static method reads mContext, so one instance must be built before any of them is called. Screen
 * and link intents all go through start, and store links through openMarket.
 */
package com.draritro.marketinglibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.bestaudiorecorder.Utilities;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.data.AppMaster;

import java.util.Collections;
import java.util.List;

/**
 * Created once in MyApplication.onCreate. The static calls start their screens from the stored
 * application context, so each intent runs in a new task.
 */
public class MarketingHelper {
    /**
     * MarketingActivity.onStop finishes mActivity when isExitClicked is set.
     */
    public static Activity mActivity;
    /**
     * Set by MainActivity.onBackPressed just before it shows MarketingActivity.
     */
    public static boolean isExitClicked;
    static Context mContext;
    static SharedPreferences mysettings;

    public MarketingHelper(Context context, SharedPreferences settings) {
        mContext = context;
        mysettings = settings;
        context.startService(new Intent(context, DBManageService.class));
    }

    public List<AppMaster> getRandomApps() {
        List<AppMaster> apps = AppMaster.getAllApps(mContext);
        // getAllApps builds a new list on each call, so shuffling reorders only this copy and the
        // priority order is lost.
        Collections.shuffle(apps);
        return apps;
    }

    private static void start(Intent intent) {
        // Starting an activity from a context that is not an activity throws unless this flag is
        // set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Opens market://query; a toast says so when no store app can take it.
     */
    private static void openMarket(String query) {
        try {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }

    public static void launchMarketForAD(String domain) {
        openMarket("details?id=" + domain);
    }

    public static void launchMarket() {
        launchMarketForAD(mContext.getPackageName());
    }

    public static void launchMarketForMoreApps() {
        openMarket("search?q=pub:" + mContext.getString(R.string.txt_publisher));
    }

    public static void showBhanuFamilyActivity() {
        start(new Intent(mContext, BhanuFamilyActivity.class));
    }

    public static void showAboutActivity() {
        start(new Intent(mContext, aboutAppActivity.class));
    }

    public static void sendSuggestion() {
        Utilities.sendSuggestion();
    }

    public static void launchURL(String url) {
        // No catch here, so an ActivityNotFoundException reaches the caller.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
