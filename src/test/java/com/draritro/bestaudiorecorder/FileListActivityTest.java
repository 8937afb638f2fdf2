/*
 * Robolectric checks of FileListActivity against a real audiorecorded folder holding two empty
 * recordings with different modification times. Each test starts the screen the way
 * MainActivity.stopRecording does, with new.3gp as the current file. Rows are driven through
 * adapter views and onClick, dialogs through ShadowAlertDialog and menus through the activity
 * shadow. The tests cover ordering and the new flag, the permission request, play and stop, delete
 * with and without confirmation, rename, share and the more-apps menu.
 */
package com.draritro.bestaudiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    private File folder;

    @Before
    public void recordings() throws Exception {
        // Granted here so the list loads; the permission test denies it again after this runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), "audiorecorded");
        folder.mkdirs();
        new File(folder, "old.3gp").createNewFile();
        // Distinct times, 1,000,000 and 2,000,000 ms, make newest-first order predictable: new.3gp
        // then old.3gp.
        new File(folder, "old.3gp").setLastModified(1000000L);
        new File(folder, "new.3gp").createNewFile();
        new File(folder, "new.3gp").setLastModified(2000000L);
        // Gives every data source a 1000 ms duration, so the shadow player can prepare these empty
        // files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private FileListActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class).putExtra("currentfile", "new.3gp");
        return Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
    }

    private static View row(FileListActivity activity, int position, int id) {
        // A null convertView builds a fresh row on each call, so the returned view is not the one
        // shown on screen.
        return activity.lstFiles.getAdapter().getView(position, null, activity.lstFiles).findViewById(id);
    }

    @Test
    public void listsNewestFirstAndFlagsTheCurrentFile() {
        FileListActivity activity = start();
        assertEquals(2, activity.lstFiles.getAdapter().getCount());
        assertEquals("new.3gp", activity.myAdapter.getItem(0).getFileName());
        // Only the row whose name matches the currentfile extra shows the flag.
        assertEquals(View.VISIBLE, row(activity, 0, R.id.txtNewFlag).getVisibility());
        assertEquals(View.GONE, row(activity, 1, R.id.txtNewFlag).getVisibility());
    }

    @Test
    public void withoutStoragePermissionAsksAndShowsTheEmptyView() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileListActivity activity = start();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With storage denied the screen asks for it and lists nothing, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void playStopsAndSwitchesRows() {
        FileListActivity activity = start();
        View first = row(activity, 0, R.id.imgPlayPause);
        View second = row(activity, 1, R.id.imgPlayPause);
        activity.onClick(first);
        assertTrue(activity.isPlaying);
        // The other row's button switches playback to that file rather than stopping.
        activity.onClick(second);
        assertTrue(activity.isPlaying);
        assertEquals("old.3gp", activity.strLastPlayingFileName);
        // Clicking the playing row again stops and drops the player.
        activity.onClick(second);
        assertFalse(activity.isPlaying);
        assertNull(activity.mp);
    }

    @Test
    public void deletesOneAfterConfirmingAndAllAtOnceWhenConfirmationIsOff() {
        FileListActivity activity = start();
        activity.onClick(row(activity, 0, R.id.imgDelete));
        // With the default settings the file survives until the dialog's positive button is
        // clicked.
        assertTrue(new File(folder, "new.3gp").exists());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click handler run before the file and list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(folder, "new.3gp").exists());
        assertEquals(1, activity.lstFiles.getAdapter().getCount());

        MyApplication.mysettings.edit().putBoolean(SettingActivity.KEY_IS_CONFIRM_ON_DELETE, false).commit();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(activity).clickMenuItem(R.id.menu_deleteall);
        // With confirmation off, delete-all shows no new dialog and removes every file at once.
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, folder.list().length);
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void renamesAndIgnoresABlankName() {
        FileListActivity activity = start();
        activity.onClick(row(activity, 1, R.id.imgRename));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtInput)).setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A name of only spaces leaves the file as it was.
        assertTrue(new File(folder, "old.3gp").exists());

        activity.onClick(row(activity, 1, R.id.imgRename));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtInput)).setText("meeting.3gp");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(folder, "meeting.3gp").exists());
        // The renamed entry keeps its position in the list.
        assertEquals("meeting.3gp", activity.myAdapter.getItem(1).getFileName());
    }

    @Test
    public void sharesTheRecordingAndOpensTheMenuScreens() {
        FileListActivity activity = start();
        activity.onClick(row(activity, 0, R.id.imgShare));
        // The share goes out wrapped in a chooser; the chosen intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(new File(folder, "new.3gp")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(R.id.menu_moreapps);
        // Read from the application's shadow, where starts made through MarketingHelper's stored
        // context are recorded.
        assertEquals(BhanuFamilyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
