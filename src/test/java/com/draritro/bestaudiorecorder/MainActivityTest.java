/*
 * Drives the recorder's main screen under Robolectric. The tests cover a timed recording that is
 * handed to the file list, recording at start when the setting asks for it, the timer font being
 * read on resume, and the back-button exit that can open the marketing popup. Settings are written
 * through MyApplication.mysettings either before or after the activity is built, depending on
 * which lifecycle step is meant to read them.
 */
package com.draritro.bestaudiorecorder;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.activity.MarketingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns a resumed MainActivity, with its views and listeners ready for taps; each call
     * builds a new instance.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent next(MainActivity activity) {
        // Pops the oldest started intent not read yet, so consecutive calls see intents in the
        // order they were started, and null once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordingIsTimedAndPassedToTheFileList() {
        // Both permissions are granted before the build, unlike the second test, where the
        // activity has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        MainActivity activity = start();
        assertSame(activity, MyApplication.mActivity);
        activity.findViewById(R.id.btnRecord).performClick();
        // Advancing 2500 ms gives two whole elapsed seconds, so the timer must read 00:02; the
        // leftover half second does not round up.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.txtTimer)).getText().toString());
        // The second tap stops recording and opens the file list with the new file's name as the
        // currentfile extra.
        activity.findViewById(R.id.btnRecord).performClick();
        Intent intent = next(activity);
        assertEquals(FileListActivity.class.getName(), intent.getComponent().getClassName());
        // The recorder stand-in writes no file, so the name and the folder are checked.
        assertTrue(intent.getStringExtra("currentfile").matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d{3}\\.3gp"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "audiorecorded").isDirectory());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void asksPermissionsAndRecordsAtCreateWhenSet() {
        // The setting is written before the build, so onCreate already sees it.
        MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_START_RECORDING_ON_APPSTART, true).commit();
        MainActivity activity = start();
        // Nothing is granted here, and the last request holds only WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Already recording, so one tap stops.
        activity.findViewById(R.id.btnRecord).performClick();
        assertEquals(FileListActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void timerTakesTheSettingsFontOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The font index is stored only after setup, so only the later resume can apply it; index
        // 1 must map to DejaVuSerif.
        MyApplication.mysettings.edit().putInt(SettingActivity.KEY_SELECTED_FONT, 1).commit();
        controller.pause().resume();
        TextView timer = controller.get().findViewById(R.id.txtTimer);
        assertNotNull(timer.getTypeface());
        // assertSame also requires FontCache to return one shared Typeface per path rather than a
        // new one on each call.
        assertSame(FontCache.getTypeface("fonts/DejaVuSerif.ttf", controller.get()), timer.getTypeface());
    }

    @Test
    public void backClosesSixTimesThenShowsThePopupUnlessUnlocked() {
        // Each pass builds a new activity, yet the exit count carries over between them, so each
        // of the first six back presses finishes at once.
        for (int i = 0; i < 6; i++) {
            MainActivity activity = start();
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        MainActivity activity = start();
        activity.onBackPressed();
        // The seventh exit shows the popup, which finishes this activity when it stops.
        assertFalse(activity.isFinishing());
        assertEquals(MarketingActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(MarketingHelper.isExitClicked);
        assertSame(activity, MarketingHelper.mActivity);
        // Building and stopping a popup runs its stop handling, which finishes the activity held
        // in MarketingHelper.mActivity.
        Robolectric.buildActivity(MarketingActivity.class).setup().stop();
        assertTrue(activity.isFinishing());
        // The static flag is cleared before the unlocked case so the earlier exit's value does not
        // linger.
        MarketingHelper.isExitClicked = false;
        // With the unlocked preference set, an exit past the sixth finishes directly again.
        MyApplication.mysettings.edit().putBoolean(MyApplication.pref_Unlocked, true).commit();
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
