package com.draritro.bestaudiorecorder;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.activity.MarketingActivity;

import java.io.File;

/**
 * Launcher screen. Records from the microphone into the "audiorecorded" folder on external
 * storage and hands the new file's name to FileListActivity when the recording stops.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTimer;
    Button btnRecord;
    Handler handler = new Handler();
    long startTime;
    /**
     * Shows the time since startTime as mm:ss and runs again a second later until removed.
     */
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            txtTimer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Set only while recording, so a tap on the button starts when it is null and stops otherwise.
     */
    MediaRecorder recorder;
    String strFileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Utilities.sendSuggestion starts its chooser from this activity.
        MyApplication.mActivity = this;
        AppRater.app_launched(this);
        Util.requestPermission(this, android.Manifest.permission.RECORD_AUDIO);
        Util.requestPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        txtTimer = (TextView) findViewById(R.id.txtTimer);
        btnRecord = (Button) findViewById(R.id.btnRecord);
        btnRecord.setOnClickListener(this);
        if (MyApplication.mysettings.getBoolean(SettingActivity.KEY_IS_START_RECORDING_ON_APPSTART, false)) {
            startRecording();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a font chosen in Settings shows on return.
        String[] fonts = getResources().getStringArray(R.array.arrayFonts);
        int selectedFontIndx = MyApplication.mysettings.getInt(SettingActivity.KEY_SELECTED_FONT, 0);
        txtTimer.setTypeface(FontCache.getTypeface("fonts/" + fonts[selectedFontIndx] + ".ttf", this));
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/audiorecorded/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        strFileName = Utilities.getFullDateTimeWithSeconds(System.currentTimeMillis()) + ".3gp";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(folder.getPath() + "/" + strFileName);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A missing permission or a busy microphone ends here; nothing is recording.
            recorder.release();
            recorder = null;
            MyApplication.showMessage("Recording could not start", Toast.LENGTH_SHORT);
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        handler.post(tick);
        btnRecord.setText("Stop");
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        handler.removeCallbacks(tick);
        btnRecord.setText("Record");
        Intent intent = new Intent(this, FileListActivity.class);
        intent.putExtra("currentfile", strFileName);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_files) {
            startActivity(new Intent(this, FileListActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // isOkToShowAds counts each call, so the first six exits close as usual. The popup's
        // onStop finishes this activity because isExitClicked is set.
        if (!MyApplication.isUnlocked() && MyApplication.isOkToShowAds()) {
            MarketingHelper.mActivity = this;
            MarketingHelper.isExitClicked = true;
            startActivity(new Intent(this, MarketingActivity.class));
        } else {
            super.onBackPressed();
        }
    }
}
