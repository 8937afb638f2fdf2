/*
 * Exercises the marketing library through a Firebase Realtime Database tree under bhanuapps. The
 * ManagerActivity console writes promoted apps and config entries into that tree. DBManageService
 * copies them into the local AppMaster store and into preferences, and the settings ad rows and
 * the popup read from there. Before each test, setUp empties the tree and clicks the console's
 * load-all button, so every test begins from that state.
 */
package com.draritro.marketinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.draritro.bestaudiorecorder.SettingActivity;
import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MarketingLibraryTest {
    /**
     * The app's package with dots as underscores, since Firebase keys may not contain dots.
     */
    private static final String OWN_ID = "com_draritro_bestaudiorecorder";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference("bhanuapps");
    /**
     * Console activity built fresh in setUp; tests use its buttons and its methods against root.
     */
    private ManagerActivity console;

    @Before
    public void setUp() {
        // The tree lives as long as the process; the store is new for each test.
        root.setValue(null);
        console = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // Each test body starts after this click, so tests that run the service find what the
        // click wrote in the tree.
        console.findViewById(R.id.btnLoadAllPromotedApps).performClick();
    }

    private void runService() {
        // Creates the service and delivers one start command with flags 0 and start id 1; the
        // assertions after each call expect its work to be done by then.
        Robolectric.buildService(DBManageService.class).create().startCommand(0, 1);
    }

    @Test
    public void loadAllThenServiceFillsStoreAndSettingsAdRows() {
        runService();
        Set<String> titles = new HashSet<>();
        // Titles are rebuilt in the same "Try NAME (Free)" form the settings ad rows display, so
        // they can be compared below.
        for (AppMaster stored : AppMaster.getAllApps(app)) {
            titles.add("Try " + stored.getKEY_NAME() + " (Free)");
            // The service leaves the app's own package out of the store.
            assertFalse(stored.getKEY_APP_DOMAIN().equals(app.getPackageName()));
        }
        // Thirteen distinct titles means thirteen stored apps with different names.
        assertEquals(13, titles.size());

        // With the store filled, both ad rows become visible and each shows one of the stored
        // titles.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewAd1).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.viewAd2).getVisibility());
        assertTrue(titles.contains(((TextView) settings.findViewById(R.id.txtAd1Title)).getText().toString()));
        assertTrue(titles.contains(((TextView) settings.findViewById(R.id.txtAd2Title)).getText().toString()));
    }

    @Test
    public void promotionReachesPopupUntilRemoved() {
        // Domains are joined by "~", the same separator getAppByDomain splits on.
        String domains = "com.draritro.anytextwidget~com.draritro.appshortcutmaker";
        console.createPromoteFewAppsConfig(root, OWN_ID, domains);
        runService();
        // The service copies the config's domain string into the preference unchanged.
        assertEquals(domains, PreferenceManager.getDefaultSharedPreferences(app).getString(ManagerActivity.KEY_PROMOTEONLYAPPS, ""));
        MarketingActivity popup = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        String title = ((TextView) popup.findViewById(R.id.txtAppTitle)).getText().toString();
        // The popup chooses between the two promoted apps, so either title passes; the title
        // doubles as the failure message.
        assertTrue(title, title.equals("Any Text Widget") || title.equals("App Shortcut Maker"));

        // Removing the config and rerunning the service deletes the preference key itself, not
        // just its value.
        console.RemovePromoteFewAppsConfig(root, OWN_ID);
        runService();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(ManagerActivity.KEY_PROMOTEONLYAPPS));
    }

    /** The plain value the tree holds at a path below bhanuapps. */
    private Object read(String path) {
        // A one-element array lets the anonymous listener pass the value back, since any local it
        // captures must be effectively final.
        final Object[] value = new Object[1];
        root.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Returns at once, so the result is null unless onDataChange ran before
        // addListenerForSingleValueEvent returned.
        return value[0];
    }

    @Test
    public void consoleButtonsWriteTheTreeAndReadItBack() {
        // Empties the tree again after setUp's click, so the counts below come from the create-app
        // click alone.
        root.setValue(null);
        console.findViewById(R.id.btnViewCreateApp).performClick();
        // Thirteen promoted apps and one config entry are written under the app's own id.
        assertEquals(13, ((Map<?, ?>) read("apps/" + OWN_ID + "/promotedapps")).size());
        assertEquals(1, ((Map<?, ?>) read("apps/" + OWN_ID + "/config")).size());
        console.findViewById(R.id.btnOneAppPromotion).performClick();
        console.findViewById(R.id.btnRemoveOneAppPromotion).performClick();
        // The one-app promotion and its removal each add a config under the other app's id, and
        // their flags read in click order.
        assertEquals("[promoteonlyapps, removeonlypromotion]", ((Map<?, ?>) read("apps/com_draritro_claro/config")).values().stream()
                .map(cfg -> ((Map<?, ?>) cfg).get("configflag")).collect(Collectors.toList()).toString());
        console.findViewById(R.id.btnCallService).performClick();
        // These two buttons only start the service and the popup; neither is run here.
        assertEquals(DBManageService.class.getName(), shadowOf(console).getNextStartedService().getComponent().getClassName());
        console.findViewById(R.id.btnMarketingActivity).performClick();
        assertEquals(MarketingActivity.class.getName(), shadowOf(console).getNextStartedActivity().getComponent().getClassName());

        console.createApp(root);
        console.getAllApps(root);
        assertEquals("apps", ShadowToast.getTextOfLatestToast());
        console.updateConfig(root);
        console.getAllConfig(root);
        // updateConfig marks the config at that key as inactive.
        assertEquals("inactive", ((Map<?, ?>) read("config/-KPm7oI_WN8-luuqbfQG")).get("configstatus"));
    }

    /**
     * Stores a record with only its domain set.
     */
    private void save(String domain) {
        BhanuApps record = new BhanuApps();
        record.appdomain = domain;
        AppMaster.saveApp(app, record);
    }

    @Test
    public void lookupsPickOnlyListedOrNotExcludedApps() {
        // An empty store gives null even when nothing is excluded.
        assertNull(AppMaster.getRandomPromotedApp(app, ""));
        save("a.one");
        save("b.two");
        save("a.one");
        // Saving a domain twice keeps one record, so three saves leave two apps.
        assertEquals(2, AppMaster.getAllApps(app).size());
        // The list is split on "~" and the stored match is returned, here b.two.
        assertEquals("b.two", AppMaster.getAppByDomain("x.none~b.two", app).getKEY_APP_DOMAIN());
        assertNull(AppMaster.getAppByDomain("x.none~y.none", app));
        // Excluding a.one leaves only b.two, so the random pick is fixed.
        assertEquals("b.two", AppMaster.getRandomPromotedApp(app, "a.one").getKEY_APP_DOMAIN());
    }

    @Test
    public void storePageOrToastWithoutStore() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, as on a device without a store app.
        shadowOf(app).checkActivities(true);
        MarketingHelper.launchMarketForAD("com.draritro.claro");
        // The helper catches that failure, shows the market-unavailable text and starts nothing.
        assertEquals(app.getString(R.string.txt_MarketNA), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.draritro.claro"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Page";
        // Registering an activity for the same market intent lets the second call go through.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, store);
        MarketingHelper.launchMarketForAD("com.draritro.claro");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }
}
