/*
 * Reads and writes the local table of promoted apps. Every static method opens its own DBHelper,
 * runs one query, insert or delete, and closes the database. query is the single reader and the
 * only place that fills the fields. Lists come back in priority order, while the random pickers
 * sort by RANDOM() and take the first row.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One promoted app as kept in the local store. DBManageService fills the store from the remote
 * tree; the screens only read it.
 */
public class AppMaster {
    /**
     * No setters; values come only from query, one per selected column.
     */
    private String KEY_APP_DOMAIN, KEY_NAME, KEY_DESCRIPTION, KEY_SMALL_ICON_URL;

    public String getKEY_APP_DOMAIN() {
        return KEY_APP_DOMAIN;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public String getKEY_SMALL_ICON_URL() {
        return KEY_SMALL_ICON_URL;
    }

    /**
     * The store: one table keyed by domain, so saving an app again replaces its row.
     */
    static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // Version 1 with an empty onUpgrade: raising the version leaves the existing table as
            // it is.
            super(context, "marketing.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE apps (domain TEXT PRIMARY KEY, name TEXT, description TEXT, iconurl TEXT, priority INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static List<AppMaster> query(Context context, String where, String[] args, String orderBy) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        // The column order here fixes the getString indexes 0 to 3 below; priority is stored but
        // only used for sorting.
        Cursor cursor = db.query("apps", new String[]{"domain", "name", "description", "iconurl"}, where, args, null, null, orderBy);
        List<AppMaster> apps = new ArrayList<>();
        while (cursor.moveToNext()) {
            AppMaster app = new AppMaster();
            app.KEY_APP_DOMAIN = cursor.getString(0);
            app.KEY_NAME = cursor.getString(1);
            app.KEY_DESCRIPTION = cursor.getString(2);
            app.KEY_SMALL_ICON_URL = cursor.getString(3);
            apps.add(app);
        }
        cursor.close();
        db.close();
        return apps;
    }

    /**
     * The first app of a random order, or null when no row matches.
     */
    private static AppMaster randomApp(Context context, String where, String[] args) {
        // Every matching row is loaded even though only the first is kept.
        List<AppMaster> apps = query(context, where, args, "RANDOM()");
        return apps.isEmpty() ? null : apps.get(0);
    }

    public static List<AppMaster> getAllApps(Context context) {
        // Ascending priority; BhanuApps.createPromotedApps numbers entries from 1 in list order,
        // so earlier family entries come first.
        return query(context, null, null, "priority");
    }

    public static AppMaster getRandomPromotedApp(Context context, String excludedDomain) {
        // Leaves out the row whose domain equals excludedDomain; with one stored app and that one
        // excluded, the result is null.
        return randomApp(context, "domain <> ?", new String[]{excludedDomain});
    }

    /**
     * domains is the whole "~"-separated list; one of the listed apps the store holds is returned.
     */
    public static AppMaster getAppByDomain(String domains, Context context) {
        String[] listed = domains.split("~");
        // For "a.b~c.d" the clause becomes domain IN (?,?) with both domains bound as arguments,
        // so the names are never spliced into the SQL text.
        return randomApp(context, "domain IN (" + String.join(",", Collections.nCopies(listed.length, "?")) + ")", listed);
    }

    public static void saveApp(Context context, BhanuApps app) {
        ContentValues values = new ContentValues();
        values.put("domain", app.appdomain);
        values.put("name", app.appname);
        values.put("description", app.appshortdescription);
        values.put("iconurl", app.appiconurl);
        values.put("priority", app.apppriority);
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        db.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public static void deleteAllApps(Context context) {
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        // A null where clause deletes every row; the table itself stays.
        db.delete("apps", null, null);
        db.close();
    }
}
