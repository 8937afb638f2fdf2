/*
 * Robolectric checks of the launch-count rules and two helpers. They cover the rating dialog that
 * appears as MainActivity starts, the banner-ad counter, the stack-trace cap and the recording
 * file-name format. Each launch builds MainActivity through setup, which runs onCreate and so
 * AppRater.app_launched.
 */
package com.draritro.bestaudiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    /**
     * Returns the newest dialog Robolectric has seen, so getting the same object back means no new
     * dialog was shown.
     */
    private AlertDialog launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateDialogFromTheFourthLaunchRemindMeWaitsFourDaysReviewEndsIt() {
        for (int i = 1; i < 4; i++) {
            // Launches one to three show no dialog; the fourth does.
            assertNull(launch());
        }
        AlertDialog dialog = launch();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted by the click before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.mysettings.getBoolean("isSecondTime", false));
        for (int i = 1; i <= 4; i++) {
            assertSame(dialog, launch());
        }
        // Backdating the first launch by five days passes the four-day wait, so the next launch
        // shows a fresh dialog.
        MyApplication.mysettings.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000).commit();
        AlertDialog again = launch();
        assertNotSame(dialog, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.mysettings.getBoolean("isRateclicked", false));
        assertEquals("market://details?id=com.draritro.bestaudiorecorder",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the positive button, later launches open no other dialog.
        assertSame(again, launch());
    }

    @Test
    public void bannerAdsShowFromTheFourthCall() {
        for (int i = 1; i <= 3; i++) {
            assertFalse(MyApplication.isOkToShowBannerAds());
        }
        assertTrue(MyApplication.isOkToShowBannerAds());
    }

    @Test
    public void stackTraceKeepsThirteenFramesAndFileNamesCarryNoSeparators() {
        Throwable deep = new Throwable();
        StackTraceElement frame = new StackTraceElement("A", "b", "A.java", 1);
        StackTraceElement[] frames = new StackTraceElement[20];
        Arrays.fill(frames, frame);
        deep.setStackTrace(frames);
        // Twenty identical frames come back as exactly thirteen frame strings with nothing between
        // them.
        assertEquals(13 * frame.toString().length(), MyApplication.getController().getStackTrace(deep).length());
        // Timestamp 0 gives seven digit groups joined by underscores, so the name holds no slash
        // or colon.
        assertTrue(Utilities.getFullDateTimeWithSeconds(0).matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d{3}"));
    }
}
