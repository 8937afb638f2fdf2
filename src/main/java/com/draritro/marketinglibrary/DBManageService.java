/*
 * Pulls this app's settings and promoted-app list from the realtime database into local storage in
 * one pass, then stops. onStartCommand reads the config node once, ordered by configorder, and
 * applies each active entry by its flag. An entry can wipe the local apps table, save the
 * promote-only value in default preferences, or remove that value. Only after that loop does it
 * read promotedapps and save every child through AppMaster.saveApp. Each success or cancel
 * callback ends the service with stopSelf.
 */
package com.draritro.marketinglibrary;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Brings this app's config and promoted apps from the remote tree into the local store, then
 * stops itself.
 */
public class DBManageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Remote keys may not contain ".", so this app's id swaps them for underscores.
        final DatabaseReference appRef = FirebaseDatabase.getInstance().getReference("bhanuapps").child("apps")
                .child(getPackageName().replace('.', '_'));
        // The ordering makes getChildren walk entries by configorder, so later entries win: a
        // promote-only entry followed by a remove entry leaves no value saved.
        appRef.child("config").orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot configs) {
                SharedPreferences mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                for (DataSnapshot dsp : configs.getChildren()) {
                    Config cfg = dsp.getValue(Config.class);
                    // Comparing from the literal also skips entries whose status is null.
                    if (!"active".equals(cfg.configstatus)) {
                        continue;
                    }
                    if (ManagerActivity.KEY_RECREATEAPPS.equals(cfg.configflag)) {
                        AppMaster.deleteAllApps(DBManageService.this);
                    } else if (ManagerActivity.KEY_PROMOTEONLYAPPS.equals(cfg.configflag)) {
                        mysettings.edit().putString(ManagerActivity.KEY_PROMOTEONLYAPPS, cfg.configdescription).commit();
                    } else if (ManagerActivity.KEY_REMOVE_ONLY_PROMOTEAPPS.equals(cfg.configflag)) {
                        mysettings.edit().remove(ManagerActivity.KEY_PROMOTEONLYAPPS).commit();
                    }
                }
                // Read only now, so a recreate entry cannot clear apps saved by this run.
                appRef.child("promotedapps").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot apps) {
                        for (DataSnapshot dsp : apps.getChildren()) {
                            // saveApp replaces rows by domain, so running the sync again updates
                            // apps instead of duplicating them.
                            AppMaster.saveApp(DBManageService.this, dsp.getValue(BhanuApps.class));
                        }
                        // stopSelf without a start id stops the service even if another start
                        // request arrived meanwhile.
                        stopSelf();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        stopSelf();
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                stopSelf();
            }
        });
        // Not sticky: if the process dies mid-sync the service is not restarted; the next
        // MarketingHelper construction starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
