/*
 * Admin screen with buttons that either open the library's other activities, start
 * DBManageService, or write marketing records into the Firebase Realtime Database. Every write
 * hangs off bhanuappsRef, the "bhanuapps" reference that onCreate sets up last. The write helpers
 * build a Config or BhanuApps object and hand it, with a child reference such as
 * "apps/<id>/config", to that object's own create or update method. onClick maps each button id to
 * one of these helpers or to an Intent. The flag constants also link to MarketingActivity, which
 * reads KEY_PROMOTEONLYAPPS as a SharedPreferences key.
 */
package com.draritro.marketinglibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.draritro.marketinglibrary.DBManageService;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ManagerActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnBannerScrollActivity, btnLoadAllApps, btnMarketingPopupActivity, btnAboutAppActivity, btnInviteFriendActivity, btnOneAppPromotion, btnRemoveOneAppPromotion, btnViewCreateApp, btnBhanuFamilyActivity,btnCallService,btnListDialog,btnViewPagerAdsActivity;
    /**
     * Values stored in configflag. KEY_PROMOTEONLYAPPS doubles as the preference key that
     * MarketingActivity checks for a restricted list of domains.
     */
    public static final String KEY_RECREATEAPPS = "recreateapps";
    public static final String KEY_PROMOTEONLYAPPS = "promoteonlyapps";
    public static final String KEY_REMOVE_ONLY_PROMOTEAPPS = "removeonlypromotion";
    /**
     * Both references are assigned at the end of onCreate. Every write helper called from onClick
     * receives bhanuappsRef as rootRef, so paths resolve under "bhanuapps", for example
     * "bhanuapps/apps/com_draritro_claro/config".
     */
    FirebaseDatabase database;
    DatabaseReference bhanuappsRef;

    /**
     * Builds config number 2 with flag removeonlypromotion, order 3 and an empty description. It
     * sits beside the order-1 record from createConfig and the order-2 record from
     * createPromoteFewAppsConfig under the same per-app config node.
     */
    public void RemovePromoteFewAppsConfig(DatabaseReference rootRef, String appid) {
        DatabaseReference cfg = rootRef.child("apps").child(appid).child("config");
        Config con=new Config();
        con.confignumber=2;
        con.configtitle="Removing only promotions and promoting all";
        con.configflag=KEY_REMOVE_ONLY_PROMOTEAPPS;
        con.configpriority=1;
        con.configorder=3;
        con.configdescription="";
        con.configstatus="active";
        con.createConfig(con,cfg);
    }

    /**
     * Writes one hard-coded app record. The domain keeps its dots ("com.draritro.claro"), while the
     * id used in the other methods swaps them for underscores ("com_draritro_claro").
     */
    public void createApp(DatabaseReference rootRef) {
        // The record goes under "apps". Where BhanuApps.createApp places it below that is decided
        // inside BhanuApps.
        DatabaseReference app = rootRef.child("apps");
        BhanuApps objapp=new BhanuApps();
        objapp.appdomain="com.draritro.claro";
        objapp.appname="CLARO - Random Wallpapers";
        objapp.apppriority=1;
        objapp.appshortdescription="Autmate Wallpaper changes, select images, set time inteval.";
        objapp.appiconurl="http://images.example/albums/app_banners/web_hi_res_512.png";
        objapp.createApp(objapp,app);
    }

    /**
     * Config number 1 with flag recreateapps and order 1. Each call targets one app's
     * "apps/<appid>/config" node, so repeated calls for different ids never share a parent.
     */
    public void createConfig(DatabaseReference rootRef, String appid) {
        DatabaseReference cfg = rootRef.child("apps").child(appid).child("config");
        Config con=new Config();
        con.confignumber=1;
        con.configtitle="clear and recreate apps";
        con.configflag=KEY_RECREATEAPPS;
        con.configpriority=1;
        con.configorder=1;
        con.configdescription="clear all apps and recreate them from firebase db";
        con.configstatus="active";
        con.createConfig(con,cfg);
    }

    /**
     * Writes the same recreate config for 14 hard-coded underscore ids, all relative to
     * bhanuappsRef. It therefore only works after onCreate has assigned that reference.
     */
    public void createConfigForAllApps() {
        createConfig(bhanuappsRef,"com_draritro_claro");
        createConfig(bhanuappsRef,"com_draritro_appshortcutmaker");
        createConfig(bhanuappsRef,"com_draritro_appsinnotification");
        createConfig(bhanuappsRef,"com_draritro_recentapps");
        createConfig(bhanuappsRef,"com_draritro_anytextwidget");
        createConfig(bhanuappsRef,"com_draritro_childlocklauncher");
        createConfig(bhanuappsRef,"com_draritro_bhanuapplocker");
        createConfig(bhanuappsRef,"com_draritro_bhanuquoteoftheday");
        createConfig(bhanuappsRef,"com_draritro_abcdforkids");
        createConfig(bhanuappsRef,"com_draritro_screenoff");
        createConfig(bhanuappsRef,"com_draritro_notificationreminders");
        createConfig(bhanuappsRef,"com_draritro_bestlivewallpapers");
        createConfig(bhanuappsRef,"com_draritro_volumescheduler");
        createConfig(bhanuappsRef,"com_draritro_bestaudiorecorder");
    }

    /**
     * appids is kept verbatim in configdescription as a "~"-separated list of dotted domains, e.g.
     * "com.draritro.anytextwidget~com.draritro.appshortcutmaker" for two apps. mainAppId is an
     * underscore id such as "com_draritro_claro".
     */
    public void createPromoteFewAppsConfig(DatabaseReference rootRef, String mainAppId, String appids) {
        // The same node as createConfig, but with flag promoteonlyapps and order 2. Here the
        // description carries data, the domain list, rather than prose.
        DatabaseReference cfg = rootRef.child("apps").child(mainAppId).child("config");
        Config con=new Config();
        con.confignumber=2;
        con.configtitle="Only Promote new app";
        con.configflag=KEY_PROMOTEONLYAPPS;
        con.configpriority=1;
        con.configorder=2;
        con.configdescription=appids;
        con.configstatus="active";
        con.createConfig(con,cfg);
    }

    /**
     * Targets rootRef/config directly rather than a per-app node and passes a fixed existing
     * record key to Config.updateConfig. confignumber is left unset, and the status is written as
     * "inactive".
     */
    public void updateConfig(DatabaseReference rootRef) {
        DatabaseReference cfg = rootRef.child("config");
        Config con=new Config();
        con.configtitle="clear and re create apps";
        con.configflag=KEY_RECREATEAPPS;
        con.configpriority=1;
        con.configorder=1;
        con.configdescription="clearrrrr all apps and recreate them from firebase db";
        con.configstatus="inactive";
        con.updateConfig(con,cfg,"-KPm7oI_WN8-luuqbfQG");
    }

    public void getAllApps(DatabaseReference rootRef) {
        DatabaseReference allapps = rootRef.child("apps");
        // A one-time read of rootRef/apps. orderByChild makes getChildren below yield the apps
        // sorted by their apppriority field.
        allapps.orderByChild("apppriority").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The toast shows the key of the queried node, which for this path is "apps", not
                // the app names.
                Toast.makeText(ManagerActivity.this, dataSnapshot.getKey(),
                        Toast.LENGTH_LONG).show();
                for(DataSnapshot dsp : dataSnapshot.getChildren()){
                    // Each child is read twice: mapped onto BhanuApps and taken as a raw map of
                    // its fields.
                    BhanuApps objApps = dsp.getValue(BhanuApps.class);
                    HashMap<String,HashMap> values=(HashMap)dsp.getValue();
                    HashMap map=values;
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

    }

    public void getAllConfig(DatabaseReference rootRef) {
        DatabaseReference allcfg = rootRef.child("config");
        // A one-time read of the top-level config node, the one updateConfig writes, with children
        // iterated in configorder sequence.
        allcfg.orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    Config objCfg = dsp.getValue(Config.class);
                    HashMap<String,HashMap> values=(HashMap)dsp.getValue();
                    HashMap map=values;
                }
            }
            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each button is registered with this listener in onCreate. Ids not matched by any branch
        // fall through and do nothing.
        int id = v.getId();
        if (id == R.id.btnViewPagerAdsActivity) {
            startActivity(new Intent(this, ViewPagerAdsActivity.class));
        } else if (id == R.id.btnListDialog) {
            startActivity(new Intent(this, ListAdsActivity.class));
        } else if (id == R.id.btnBhanuFamilyActivity) {
            startActivity(new Intent(this, BhanuFamilyActivity.class));
        } else if (id == R.id.btnCallService) {
            startService(new Intent(this, DBManageService.class));
        } else if (id == R.id.btnRemoveOneAppPromotion) {
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_claro");
        } else if (id == R.id.btnOneAppPromotion) {
            // mainAppId is the underscore id. The list holds two dotted domains joined by "~" and
            // is stored as configdescription.
            createPromoteFewAppsConfig(bhanuappsRef, "com_draritro_claro", "com.draritro.anytextwidget~com.draritro.appshortcutmaker");
        } else if (id == R.id.btnLoadAllPromotedApps) {
            // For each of the same 14 ids used in createConfigForAllApps, this writes that app's
            // promoted-app data. createConfigForAllApps then adds a recreate config for each one.
            BhanuApps appobj = new BhanuApps();
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_claro");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_appshortcutmaker");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_appsinnotification");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_recentapps");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_anytextwidget");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_childlocklauncher");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_bhanuapplocker");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_abcdforkids");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_screenoff");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_notificationreminders");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_bestlivewallpapers");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_volumescheduler");
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_bestaudiorecorder");
            createConfigForAllApps();
        } else if (id == R.id.btnViewCreateApp) {
            // The single-app version of the branch above, for the bestaudiorecorder id only.
            BhanuApps appobj = new BhanuApps();
            appobj.createPromotedApps(bhanuappsRef, "com_draritro_bestaudiorecorder");
            createConfig(bhanuappsRef, "com_draritro_bestaudiorecorder");
        } else if (id == R.id.btnBannerScrollActivity) {
            startActivity(new Intent(this, BannerScrollActivity.class));
        } else if (id == R.id.btnMarketingActivity) {
            startActivity(new Intent(this, MarketingActivity.class));
        } else if (id == R.id.btnAboutAppActivity) {
            startActivity(new Intent(this, aboutAppActivity.class));
        } else if (id == R.id.btnInviteActivity) {
            startActivity(new Intent(this, InviteFriendsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_manager_activity);
        btnBannerScrollActivity = (Button) findViewById(R.id.btnBannerScrollActivity);
        btnLoadAllApps = (Button) findViewById(R.id.btnLoadAllPromotedApps);
        btnMarketingPopupActivity = (Button) findViewById(R.id.btnMarketingActivity);
        btnAboutAppActivity = (Button) findViewById(R.id.btnAboutAppActivity);
        btnInviteFriendActivity = (Button) findViewById(R.id.btnInviteActivity);
        btnOneAppPromotion = (Button) findViewById(R.id.btnOneAppPromotion);
        btnRemoveOneAppPromotion = (Button) findViewById(R.id.btnRemoveOneAppPromotion);
        btnBhanuFamilyActivity=(Button) findViewById(R.id.btnBhanuFamilyActivity);
        btnBhanuFamilyActivity.setOnClickListener(this);
        btnViewCreateApp=(Button) findViewById(R.id.btnViewCreateApp);
        btnViewCreateApp.setOnClickListener(this);
        btnCallService=(Button) findViewById(R.id.btnCallService);
        btnCallService.setOnClickListener(this);
        btnListDialog=(Button) findViewById(R.id.btnListDialog);
        btnListDialog.setOnClickListener(this);
        btnViewPagerAdsActivity=(Button) findViewById(R.id.btnViewPagerAdsActivity);
        btnViewPagerAdsActivity.setOnClickListener(this);

        btnRemoveOneAppPromotion.setOnClickListener(this);
        btnOneAppPromotion.setOnClickListener(this);
        btnBannerScrollActivity.setOnClickListener(this);
        btnLoadAllApps.setOnClickListener(this);
        btnMarketingPopupActivity.setOnClickListener(this);
        btnAboutAppActivity.setOnClickListener(this);
        btnInviteFriendActivity.setOnClickListener(this);
        // The reference is set after the listeners are attached. Clicks are delivered on the main
        // thread only after onCreate returns, so the handlers never see it unset.
        database=FirebaseDatabase.getInstance();
        bhanuappsRef = database.getReference("bhanuapps");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
