package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * One app record of the remote tree. The public fields are what gets stored, and the no-argument
 * constructor lets a snapshot fill them back.
 */
public class BhanuApps {
    public String appdomain, appname, appshortdescription, appiconurl;
    public int apppriority;

    /**
     * The family: id (the domain with underscores), name, icon url. The order gives the priority.
     */
    private static final String[][] FAMILY = {
            {"com_draritro_claro", "CLARO - Random Wallpapers", "http://images.example/albums/app_banners/web_hi_res_512.png"},
            {"com_draritro_appshortcutmaker", "App Shortcut Maker", ""},
            {"com_draritro_appsinnotification", "Apps in Notification", ""},
            {"com_draritro_recentapps", "Recent Apps", ""},
            {"com_draritro_anytextwidget", "Any Text Widget", ""},
            {"com_draritro_childlocklauncher", "Child Lock Launcher", ""},
            {"com_draritro_bhanuapplocker", "App Locker", ""},
            {"com_draritro_bhanuquoteoftheday", "Quote of the Day", ""},
            {"com_draritro_abcdforkids", "ABCD for Kids", ""},
            {"com_draritro_screenoff", "Screen Off", ""},
            {"com_draritro_notificationreminders", "Notification Reminders", ""},
            {"com_draritro_bestlivewallpapers", "Live Wallpapers", ""},
            {"com_draritro_volumescheduler", "Volume Scheduler", ""},
            {"com_draritro_bestaudiorecorder", "Audio Recorder", ""}};

    public BhanuApps() {
    }

    public void createApp(BhanuApps app, DatabaseReference appsRef) {
        appsRef.push().setValue(app);
    }

    /**
     * Each record is keyed by its id, so writing the list again replaces it rather than adding to
     * it.
     */
    public void createPromotedApps(DatabaseReference rootRef, String appid) {
        DatabaseReference promoted = rootRef.child("apps").child(appid).child("promotedapps");
        for (int i = 0; i < FAMILY.length; i++) {
            if (FAMILY[i][0].equals(appid)) {
                continue;
            }
            BhanuApps app = new BhanuApps();
            app.appdomain = FAMILY[i][0].replace('_', '.');
            app.appname = FAMILY[i][1];
            app.apppriority = i + 1;
            app.appshortdescription = "";
            app.appiconurl = FAMILY[i][2];
            promoted.child(FAMILY[i][0]).setValue(app);
        }
    }
}
