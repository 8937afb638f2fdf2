/*
 * Checks the settings screen. Its switches and rows write preferences, and the font dialog stores
 * and previews a choice. Rows and menu items open store, share, web and about pages, and the
 * suggestions entries start mail. Each test builds a fresh SettingActivity through setup and reads
 * results from MyApplication.mysettings or from the intents Robolectric records.
 */
package com.draritro.bestaudiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draritro.marketinglibrary.activity.aboutAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Shadow of the application, used to read the intents the screen starts.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void switchesAreSavedFromTheRowOrTheSwitch() {
        SettingActivity activity = start();
        TextView startSwitch = activity.findViewById(R.id.chkStartRecording);
        // Each getBoolean fallback is the opposite of the expected value, so a missing key fails
        // the check. Start-recording begins off: the row tap turns it on and the switch tap turns
        // it back off.
        activity.findViewById(R.id.viewStartRecording).performClick();
        assertTrue(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_START_RECORDING_ON_APPSTART, false));
        startSwitch.performClick();
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_START_RECORDING_ON_APPSTART, true));
        // Confirm-on-delete begins on, so the switch tap turns it off and the row tap turns it on
        // again.
        activity.findViewById(R.id.chkConfirmOnDelete).performClick();
        assertFalse(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_CONFIRM_ON_DELETE, true));
        activity.findViewById(R.id.viewConfirmOnDelete).performClick();
        assertTrue(MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_CONFIRM_ON_DELETE, false));
    }

    @Test
    public void timerFontIsChosenSavedAndPreviewed() {
        SettingActivity activity = start();
        activity.findViewById(R.id.viewFontSelection).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog lists three fonts, at positions 0 to 2.
        assertEquals(3, dialog.getAdapter().getCount());
        TextView row = (TextView) dialog.getAdapter().getView(2, null, null);
        // Each row shows a space, the font name, a line break and a sample line.
        assertTrue(row.getText().toString().startsWith(" DejaVuSansMono\n BEST VOICE RECORDER"));
        dialog.clickOnItem(2);
        assertEquals(2, MyApplication.mysettings.getInt(SettingActivity.KEY_SELECTED_FONT, 0));
        // A new SettingActivity reads the stored index back, so its preview shows the chosen
        // font's name.
        assertEquals("DejaVuSansMono", ((TextView) start().findViewById(R.id.txtFontPreview)).getText().toString());
    }

    @Test
    public void rowsAndMenuOpenTheirPages() {
        SettingActivity activity = start();
        activity.findViewById(R.id.viewRate).performClick();
        assertEquals("market://details?id=com.draritro.bestaudiorecorder", app.getNextStartedActivity().getDataString());
        // The rate tap also records isRateclicked as true in the settings.
        assertTrue(MyApplication.mysettings.getBoolean("isRateclicked", false));
        activity.findViewById(R.id.viewMoreApps).performClick();
        assertTrue(app.getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        activity.findViewById(R.id.viewShare).performClick();
        // Sharing starts a chooser; the actual send intent sits inside it as EXTRA_INTENT and
        // carries the store link as its text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.draritro.bestaudiorecorder", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.menu_visit);
        assertEquals("http://www.appmaker.example", app.getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(aboutAppActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void suggestionsMailFromTheLauncherAndAdRowsHideWithoutTwoApps() {
        // A main activity is set up before the settings screen, and this test reads the mail
        // intents from its shadow.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity activity = start();
        activity.findViewById(R.id.viewSuggestions).performClick();
        Intent mail = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The suggestions row also goes through a chooser; the inner intent is mail typed
        // message/rfc822 with the support address first.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@appmaker.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        shadowOf(activity).clickMenuItem(R.id.menu_email);
        // The menu's mail item likewise starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(launcher).getNextStartedActivity().getAction());
        // No apps are stored in this test, so both ad rows stay hidden; MarketingLibraryTest shows
        // them visible once the store holds apps.
        assertEquals(View.GONE, activity.findViewById(R.id.viewAd1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewAd2).getVisibility());
    }
}
