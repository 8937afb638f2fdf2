/*
 * Lists the recordings kept in the audiorecorded folder of external storage and lets the user
 * play, stop, rename, delete or share each one. The activity is passed to FileArrayAdapter as the
 * click listener, so every row button lands in onClick, where the view's tag is read as the row's
 * index into myList. One MediaPlayer in mp is shared by all rows, with isPlaying,
 * strLastPlayingFileName and lastImageView tracking which row is playing; onPause and onStop
 * release it. Each delete or rename reloads the list with RecordFiles.getAllFiles and sets a new
 * adapter.
 */
package com.draritro.bestaudiorecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.draritro.bestaudiorecorder.data.FileArrayAdapter;
import com.draritro.bestaudiorecorder.data.RecordFiles;
import com.draritro.marketinglibrary.MarketingHelper;

import java.io.File;
import java.util.ArrayList;

public class FileListActivity extends AppCompatActivity implements View.OnClickListener {
    ListView lstFiles;
    FileArrayAdapter myAdapter;
    private ArrayList<RecordFiles> myList;
    private File file;
    MediaPlayer mp;
    boolean isPlaying = false;
    /**
     * strLastPlayingFileName names the file last started from a row; strNewFileName comes from the
     * "currentfile" extra, stays empty when none was sent, and is handed to every adapter built
     * here.
     */
    String strLastPlayingFileName = "", strNewFileName = "";
    /**
     * Play button of the row last started, so its icon can be reset when another row starts.
     */
    ImageView lastImageView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status and navigation bar color calls exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.file_list_layout);
        lstFiles = (ListView) findViewById(R.id.lstFiles);

        // Attach the View for empty list.
        // This empty list view gets visible when the list has no item.
        lstFiles.setEmptyView(findViewById(android.R.id.empty));

        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Files");
        if (getIntent() != null && getIntent().getExtras() != null) {
            strNewFileName = getIntent().getExtras().getString("currentfile", "");
        }

        String WRITE_EXTERNAL_STORAGE_PERMS = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int result = ContextCompat.checkSelfPermission(FileListActivity.this, WRITE_EXTERNAL_STORAGE_PERMS);
        // When write access is not yet granted, only the request is made: myList, myAdapter and mp
        // stay null on this pass, and the null check on myList in the delete-all menu covers that
        // state.
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FileListActivity.this, new String[]{WRITE_EXTERNAL_STORAGE_PERMS}, 0);
        } else {
            // filling the list view
            myList = RecordFiles.getAllFiles();
            myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, this, strNewFileName);
            lstFiles.setAdapter(myAdapter);

            // The first play click releases this player before creating its own.
            mp = new MediaPlayer();
            isPlaying = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.files_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnval = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            FileListActivity.this.finish();
        } else if (id == R.id.menu_deleteall) {
            // Nothing to delete when the list is empty or was never loaded.
            if (myList == null || myList.size() == 0) return true;
            // Confirmation is on by default; only a stored false for isConfirmOnDelete deletes at
            // once without the dialog.
            if (MyApplication.mysettings.getBoolean("isConfirmOnDelete", true)) {
                new AlertDialog.Builder(FileListActivity.this)
                        .setMessage(MyApplication.mContext.getString(R.string.txt_deleteconfirmation))
                        .setCancelable(false)
                        .setPositiveButton(MyApplication.mContext.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                RecordFiles.deleteAllFiles();
                                // Reloads from storage and builds a new adapter instead of
                                // clearing the old list in place.
                                myList = RecordFiles.getAllFiles();
                                myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, FileListActivity.this, strNewFileName);
                                lstFiles.setAdapter(myAdapter);
                            }
                        })
                        .setNegativeButton(MyApplication.mContext.getString(R.string.txt_no), null)
                        .show();
            } else {
                RecordFiles.deleteAllFiles();
                myList = RecordFiles.getAllFiles();
                myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, FileListActivity.this, strNewFileName);
                lstFiles.setAdapter(myAdapter);
            }
        } else if (id == R.id.menu_moreapps) {
            MarketingHelper.showBhanuFamilyActivity();
        } else if (id == R.id.menu_email) {
            MarketingHelper.sendSuggestion();
        } else {
            // Unhandled items go to the superclass, whose result is returned.
            returnval = super.onOptionsItemSelected(item);
        }
        return returnval;
    }

    @Override
    public void onClick(final View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgDelete:
                // Same confirm rule as delete-all. Inside the dialog handler the index is read
                // from the tag when the user confirms, so it refers to myList as it stands at that
                // moment.
                if (MyApplication.mysettings.getBoolean("isConfirmOnDelete", true)) {
                    new AlertDialog.Builder(FileListActivity.this)
                            .setMessage(MyApplication.mContext.getString(R.string.txt_deleteconfirmation))
                            .setCancelable(false)
                            .setPositiveButton(MyApplication.mContext.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    RecordFiles selectedFile = myList.get(Integer.valueOf(view.getTag().toString()));
                                    String root = android.os.Environment.getExternalStorageDirectory().getPath();
                                    // Paths are built from the external storage root,
                                    // "/audiorecorded/" and the file name stored in the
                                    // RecordFiles entry.
                                    File file = new File(root + "/audiorecorded/" + selectedFile.getFileName());
                                    file.delete();
                                    myList = RecordFiles.getAllFiles();
                                    myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, FileListActivity.this, strNewFileName);
                                    lstFiles.setAdapter(myAdapter);
                                }
                            })
                            .setNegativeButton(MyApplication.mContext.getString(R.string.txt_no), null)
                            .show();
                } else {
                    RecordFiles selectedFile = myList.get(Integer.valueOf(view.getTag().toString()));
                    String root = android.os.Environment.getExternalStorageDirectory().getPath();
                    File file = new File(root + "/audiorecorded/" + selectedFile.getFileName());
                    file.delete();
                    myList = RecordFiles.getAllFiles();
                    myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, FileListActivity.this, strNewFileName);
                    lstFiles.setAdapter(myAdapter);
                }
                break;
            case R.id.imgRename:
                RecordFiles fileObjRename = myList.get(Integer.valueOf(view.getTag().toString()));
                showRenameDialog(fileObjRename);
                break;
            case R.id.imgShare:
                // Shares through a file URI with a generic audio type and lets the user pick the
                // receiving app from a chooser.
                RecordFiles selectedFile = myList.get(Integer.valueOf(view.getTag().toString()));
                String root = android.os.Environment.getExternalStorageDirectory().getPath();
                File file = new File(root + "/audiorecorded/" + selectedFile.getFileName());
                Uri fileUri = Uri.fromFile(file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(share, "Share Sound File"));
                break;
            case R.id.imgPlayPause:
                RecordFiles fileObj = myList.get(Integer.valueOf(view.getTag().toString()));
                String strPlayingFileName = fileObj.getFileName();
                // Names are compared ignoring case. Tapping the row that is playing stops and
                // frees the player, nulls mp and puts the play icon back; strLastPlayingFileName
                // keeps the same name.
                if (isPlaying && strPlayingFileName.equalsIgnoreCase(strLastPlayingFileName)) {
                    strLastPlayingFileName = strPlayingFileName;
                    isPlaying = false;
                    mp.stop();
                    mp.release();
                    mp = null;
                    ((ImageView) view).setImageResource(R.drawable.icn_play_item);
                    return;
                } else if (isPlaying && !strPlayingFileName.equalsIgnoreCase(strLastPlayingFileName)) {
                    if (lastImageView != null) {
                        lastImageView.setImageResource(R.drawable.icn_play_item);
                        strLastPlayingFileName = strPlayingFileName;
                    }
                    // isPlaying is cleared before the new attempt, so it becomes true again only
                    // after start succeeds.
                    isPlaying = false;
                    mp.stop();
                    mp.release();
                    mp = null;
                    ((ImageView) view).setImageResource(R.drawable.icn_stop_item);
                    lastImageView = (ImageView) view;
                    mp = new MediaPlayer();
                    try {
                        String root1 = android.os.Environment.getExternalStorageDirectory().getPath();
                        File file1 = new File(root1 + "/audiorecorded/" + fileObj.getFileName());
                        // A missing file sets no data source and nothing starts, so isPlaying
                        // stays false while the row keeps the stop icon.
                        if (file1.exists()) {
                            mp.setDataSource(file1.getAbsolutePath());
                            // prepare runs on this thread and returns once the file is ready, so
                            // start follows directly.
                            mp.prepare();
                            mp.start();
                            isPlaying = true;
                            // At the natural end the listener frees the current player and
                            // restores the play icon but leaves mp set, so the next play click
                            // reaches the release before creating a new player.
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    FileListActivity.this.mp.release();
                                    isPlaying = false;
                                    ((ImageView) view).setImageResource(R.drawable.icn_play_item);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure while setting up playback is logged, the row goes back to
                        // the play icon and isPlaying stays false.
                        e.printStackTrace();
                        ((ImageView) view).setImageResource(R.drawable.icn_play_item);
                    }
                    return;
                } else if (isPlaying) {
                    isPlaying = false;
                    mp.stop();
                    mp.release();
                    mp = null;
                    return;
                }
                ((ImageView) view).setImageResource(R.drawable.icn_stop_item);
                // From here nothing was playing: the tapped row already shows the stop icon and
                // becomes the tracked row before playback is tried, which is why the catch below
                // sets the icon back on failure.
                lastImageView = (ImageView) view;
                strLastPlayingFileName = strPlayingFileName;
                // The idle, finished or failed player left from before is released first.
                if (mp != null) mp.release();
                mp = new MediaPlayer();
                try {
                    String root1 = android.os.Environment.getExternalStorageDirectory().getPath();
                    File file1 = new File(root1 + "/audiorecorded/" + fileObj.getFileName());
                    if (file1.exists()) {
                        mp.setDataSource(file1.getAbsolutePath());
                        mp.prepare();
                        mp.start();
                        isPlaying = true;
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                FileListActivity.this.mp.release();
                                isPlaying = false;
                                ((ImageView) view).setImageResource(R.drawable.icn_play_item);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ImageView) view).setImageResource(R.drawable.icn_play_item);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen frees the player and clears isPlaying, so the next play click takes
        // the path that starts fresh.
        if (mp != null) {
            mp.release();
            mp = null;
            isPlaying = false;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Frees any player still held when the activity stops.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Opens a rename prompt prefilled with the current name. Because the dialog is not cancelable,
     * OK and Cancel are the only ways out; Cancel does nothing.
     */
    public void showRenameDialog(final RecordFiles fileObjRename) {
        final AlertDialog alert = new AlertDialog.Builder(FileListActivity.this).create();
        alert.setTitle("Rename File..");
        LayoutInflater li = LayoutInflater.from(FileListActivity.this);
        View promptsView = li.inflate(R.layout.input_layout, null, false);
        final EditText input = (EditText) promptsView.findViewById(R.id.txtInput);
        input.setText(fileObjRename.getFileName());
        // When the text field gains focus, the dialog window asks for the soft keyboard to stay
        // visible.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        alert.setView(promptsView);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_Ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String strRenamedFileName = input.getText().toString();
                // Example: "  " trims to length 0 and nothing happens; " take2.mp3" passes and
                // keeps its leading space, since the untrimmed text becomes the new name in the
                // same folder.
                if (strRenamedFileName.trim().length() > 0) {
                    String root = android.os.Environment.getExternalStorageDirectory().getPath();
                    File from = new File(root + "/audiorecorded/" + fileObjRename.getFileName());
                    File to = new File(root + "/audiorecorded/" + strRenamedFileName);
                    from.renameTo(to);
                    myList = RecordFiles.getAllFiles();
                    myAdapter = new FileArrayAdapter(FileListActivity.this, R.layout.file_list_item, myList, FileListActivity.this, strNewFileName);
                    lstFiles.setAdapter(myAdapter);
                }
            }
        });

        alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.txt_Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alert.setCancelable(false);
        alert.show();
    }
}
