/*
 * Checks two library screens. On the about page, each link, share button, menu item and the
 * version line must start or show the expected intent or text. The MarketingActivity popup must
 * show a stored app, open its store page and close. Both tests build their activity through setup
 * and read started intents from Robolectric's shadows.
 */
package com.draritro.marketinglibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutAndPopupTest {
    /**
     * Application shadow, used for the intents that menu items start.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void aboutOpensItsLinksAndShareAndShowsTheVersion() {
        aboutAppActivity activity = Robolectric.buildActivity(aboutAppActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The credit line opens the developer's site.
        activity.findViewById(R.id.txtCredit).performClick();
        assertEquals("http://www.developer.example", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnRateUs).performClick();
        assertEquals("market://details?id=com.draritro.bestaudiorecorder", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnShare).performClick();
        Intent invite = shadow.getNextStartedActivity();
        // Share goes through InviteFriendsActivity with isSharing true; LibraryScreensTest shows
        // that this flag picks the sharing text over the invite text.
        assertEquals(InviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getBooleanExtra("isSharing", false));
        // The three image buttons spread the app's store link, two by opening a URL and one by
        // sending text.
        activity.findViewById(R.id.imgTweeter).performClick();
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith("details?id=com.draritro.bestaudiorecorder"));
        activity.findViewById(R.id.imgFB).performClick();
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith(activity.getString(R.string.txt_url_facebook)));
        activity.findViewById(R.id.imgGPlus).performClick();
        assertTrue(shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.draritro.bestaudiorecorder"));
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());

        // The family item opens the app list, and the rate item repeats the rate button's store
        // page.
        shadow.clickMenuItem(R.id.menu_bhanufamily);
        assertEquals(BhanuFamilyActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.menu_rateus);
        assertEquals("market://details?id=com.draritro.bestaudiorecorder", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void popupShowsAStoredAppInstallsAndCloses() {
        BhanuApps stored = new BhanuApps();
        stored.appdomain = "com.draritro.screenoff";
        stored.appname = "Screen Off";
        stored.appshortdescription = "Turns the screen off";
        stored.appiconurl = "";
        // The popup reads its app from the local store, so this saved app is its only candidate.
        AppMaster.saveApp(RuntimeEnvironment.getApplication(), stored);
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        assertEquals("Screen Off", ((TextView) activity.findViewById(R.id.txtAppTitle)).getText().toString());
        assertEquals("Turns the screen off", ((TextView) activity.findViewById(R.id.txtAppSubTitle)).getText().toString());
        activity.findViewById(R.id.btnInstall).performClick();
        // Install opens the store page for the shown app's domain.
        assertEquals("market://details?id=com.draritro.screenoff", shadowOf(activity).getNextStartedActivity().getDataString());
        // The close image finishes the popup.
        activity.findViewById(R.id.imgClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
