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
import com.google.firebase.database.b;
import com.google.firebase.database.c;
import com.google.firebase.database.e;
import com.google.firebase.database.g;
import com.google.firebase.database.p;

/**
 * Brings this app's config and promoted apps from the remote tree into the local store, then
 * stops itself.
 */
public class DBManageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Remote keys may not contain ".", so this app's id swaps them for underscores.
        final e appRef = g.a().a("bhanuapps").a("apps").a(getPackageName().replace('.', '_'));
        appRef.a("config").b("configorder").a(new p() {
            @Override
            public void onDataChange(b configs) {
                SharedPreferences mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                for (b dsp : configs.d()) {
                    Config cfg = dsp.a(Config.class);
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
                appRef.a("promotedapps").a(new p() {
                    @Override
                    public void onDataChange(b apps) {
                        for (b dsp : apps.d()) {
                            AppMaster.saveApp(DBManageService.this, dsp.a(BhanuApps.class));
                        }
                        stopSelf();
                    }

                    @Override
                    public void onCancelled(c error) {
                        stopSelf();
                    }
                });
            }

            @Override
            public void onCancelled(c error) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
