/*
 * Shows and saves the app's settings screen: start-recording-on-launch and confirm-on-delete
 * switches, a timer font picker, two promoted-app cards, and links for rating, sharing,
 * suggestions and more apps. onCreate sets the layout and then calls initializeControls, which
 * looks up every view, loads saved values from MyApplication.mysettings and registers this
 * activity as the single click listener. onClick then routes each tap by view id, writing changes
 * straight back to the same preferences under the KEY_ constants. onResume re-initializes the +1
 * button each time the screen returns to the foreground.
 */
package com.draritro.bestaudiorecorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.bestaudiorecorder.data.fontAdapter;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.data.AppMaster;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;

/**
 * Key constants are public so other screens can read the same preference entries this screen
 * writes.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String KEY_SELECTED_FONT = "selectedfontindex";
    public static final String KEY_IS_START_RECORDING_ON_APPSTART = "isStartRecordingOnAppStart";
    public static final String KEY_IS_CONFIRM_ON_DELETE = "isConfirmOnDelete";

    /**
     * Filled from R.array.arrayFonts in initializeControls; the font dialog's callback indexes it
     * with the chosen row, so the dialog's rows must follow this array's order.
     */
    private static String[] fonts = null;
    private SwitchCompat chkStartRecording;
    private SwitchCompat chkConfirmOnDelte;
    private LinearLayout viewTimerFont;
    private Typeface myFont;
    private TextView txtFontPreview;
    private LinearLayout viewRate;
    private LinearLayout viewShare;
    private LinearLayout viewSuggestions;
    private LinearLayout viewMoreApps;
    private LinearLayout viewAd1;
    private LinearLayout viewAd2;
    /**
     * Holds the apps shown in the two ad cards; onClick reads entries 0 and 1 from it.
     */
    List<AppMaster> promotedApps;
    private TextView txtAd1Title;
    private TextView txtAd1Description;
    private TextView txtAd2Title;
    private TextView txtAd2Description;
    private PlusOneButton mPlusOneButton;
    private RelativeLayout viewIsStartRecording;
    private RelativeLayout viewConfirmOnDelete;

    private void initializeControls() {

        fonts = getResources().getStringArray(R.array.arrayFonts);
        txtFontPreview = (TextView) findViewById(R.id.txtFontPreview);
        // The default index 0 selects the first entry of arrayFonts when no font has been saved
        // yet; the stored index must stay within that array.
        int selectedFontIndx = MyApplication.mysettings.getInt(KEY_SELECTED_FONT, 0);
        // Font files are expected under assets/fonts, named exactly as the array entry plus
        // ".ttf".
        String fontPath = "fonts/" + fonts[selectedFontIndx] + ".ttf";
        myFont = Typeface.createFromAsset(getAssets(), fontPath);

        txtFontPreview.setTypeface(myFont);
        txtFontPreview.setTypeface(myFont);
        txtFontPreview.setText(fonts[selectedFontIndx]);

        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        viewMoreApps = (LinearLayout) findViewById(R.id.viewMoreApps);
        viewMoreApps.setOnClickListener(this);
        viewRate = (LinearLayout) findViewById(R.id.viewRate);
        viewRate.setOnClickListener(this);

        viewShare = (LinearLayout) findViewById(R.id.viewShare);
        viewShare.setOnClickListener(this);

        viewSuggestions = (LinearLayout) findViewById(R.id.viewSuggestions);
        viewSuggestions.setOnClickListener(this);

        viewTimerFont = (LinearLayout) findViewById(R.id.viewFontSelection);
        viewTimerFont.setOnClickListener(this);

        viewIsStartRecording = (RelativeLayout) findViewById(R.id.viewStartRecording);
        viewIsStartRecording.setOnClickListener(this);

        viewConfirmOnDelete = (RelativeLayout) findViewById(R.id.viewConfirmOnDelete);
        viewConfirmOnDelete.setOnClickListener(this);

        chkStartRecording = (SwitchCompat) findViewById(R.id.chkStartRecording);
        chkStartRecording.setOnClickListener(this);
        // The default is false here, so a fresh install does not start recording on launch.
        chkStartRecording.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_START_RECORDING_ON_APPSTART, false));

        chkConfirmOnDelte = (SwitchCompat) findViewById(R.id.chkConfirmOnDelete);
        chkConfirmOnDelte.setOnClickListener(this);
        // The default is true here, unlike the start-recording switch, so deletion asks for
        // confirmation until the user turns it off.
        chkConfirmOnDelte.setChecked(MyApplication.mysettings.getBoolean(KEY_IS_CONFIRM_ON_DELETE, true));

        viewAd1 = (LinearLayout) findViewById(R.id.viewAd1);
        viewAd1.setOnClickListener(this);
        viewAd2 = (LinearLayout) findViewById(R.id.viewAd2);
        viewAd2.setOnClickListener(this);

        txtAd1Title = (TextView) findViewById(R.id.txtAd1Title);
        txtAd1Description = (TextView) findViewById(R.id.txtAd1Description);
        txtAd2Title = (TextView) findViewById(R.id.txtAd2Title);
        txtAd2Description = (TextView) findViewById(R.id.txtAd2Description);

        promotedApps = MyApplication.mHelper.getRandomApps();
        // Both cards need two apps, so with zero or one app both cards are hidden. GONE views
        // receive no clicks, so the ad cases in onClick run only when both entries exist.
        if (promotedApps != null && promotedApps.size() > 1) {
            txtAd1Title.setText("Try " + promotedApps.get(0).getKEY_NAME() + " (Free)");
            txtAd1Description.setText(promotedApps.get(0).getKEY_DESCRIPTION());
            txtAd2Title.setText("Try " + promotedApps.get(1).getKEY_NAME() + " (Free)");
            txtAd2Description.setText(promotedApps.get(1).getKEY_DESCRIPTION());
        } else {
            viewAd1.setVisibility(View.GONE);
            viewAd2.setVisibility(View.GONE);
        }

        TextView txtVersion = (TextView) findViewById(R.id.txtVersion);
        try {
            String appPackageName = getPackageName();
            PackageInfo pInfo = getPackageManager().getPackageInfo(appPackageName, 0);
            String appVersionName = pInfo.versionName;
            // versionName from the package manager is shown, for example "Version: 2.1". If the
            // own package cannot be found, "Version: ?" is shown instead.
            txtVersion.setText("Version: " + appVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            txtVersion.setText("Version: ?");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the whole row flips the switch by hand and then saves the new state, so the
            // row and the switch behave alike.
            case R.id.viewStartRecording:
                chkStartRecording.setChecked(chkStartRecording.isChecked() ? false : true);
                MyApplication.mysettings.edit().putBoolean(KEY_IS_START_RECORDING_ON_APPSTART, chkStartRecording.isChecked()).commit();
                break;
            // A tap on the switch itself has already toggled it, so only the current state is
            // saved here; flipping it again would undo the tap.
            case R.id.chkStartRecording:
                MyApplication.mysettings.edit().putBoolean(KEY_IS_START_RECORDING_ON_APPSTART, chkStartRecording.isChecked()).commit();
                break;
            case R.id.viewConfirmOnDelete:
                chkConfirmOnDelte.setChecked(chkConfirmOnDelte.isChecked() ? false : true);
                MyApplication.mysettings.edit().putBoolean(KEY_IS_CONFIRM_ON_DELETE, chkConfirmOnDelte.isChecked()).commit();
                break;
            case R.id.chkConfirmOnDelete:
                MyApplication.mysettings.edit().putBoolean(KEY_IS_CONFIRM_ON_DELETE, chkConfirmOnDelte.isChecked()).commit();
                break;
            case R.id.viewFontSelection:
                fontAdapter adapter = new fontAdapter(getApplicationContext(), "BEST VOICE RECORDER");
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the tapped row position; it picks the same entry in fonts, so
                        // row 2 loads fonts/<third name>.ttf.
                        String fontPath = "fonts/" + fonts[which] + ".ttf";
                        // Loading Font Face
                        myFont = Typeface.createFromAsset(getAssets(), fontPath);
                        txtFontPreview.setTypeface(myFont);
                        txtFontPreview.setTypeface(myFont);
                        txtFontPreview.setText(fonts[which]);
                        // save font index
                        MyApplication.mysettings.edit().putInt(KEY_SELECTED_FONT, which).commit();

                    }
                });
                builder.show();
                break;
            case R.id.viewAd1:
                MyApplication.mHelper.launchMarketForAD(promotedApps.get(0).getKEY_APP_DOMAIN());
                break;
            case R.id.viewAd2:
                MyApplication.mHelper.launchMarketForAD(promotedApps.get(1).getKEY_APP_DOMAIN());
                break;
            case R.id.viewSuggestions:
                Utilities.sendSuggestion();

                break;
            case R.id.viewRate:
                MarketingHelper.launchMarket();
                // Marks that the rate link was used, under a literal key rather than a KEY_
                // constant.
                MyApplication.mysettings.edit().putBoolean("isRateclicked", true).commit();
                break;
            case R.id.viewShare:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the store listing address built from this app's package name.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.txt_Sharevia)));
                break;
            case R.id.viewMoreApps:
                MarketingHelper.launchMarketForMoreApps();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bar colors can only be set on API 21 and later, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // The layout must be set before initializeControls, because every findViewById there needs
        // it.
        setContentView(R.layout.setting_layout);
        // The up arrow sends android.R.id.home, which onOptionsItemSelected answers by finishing
        // this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.action_settings));
        initializeControls();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lib_bhanufamily_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every branch except the last counts as handled; unknown items go to the superclass,
        // which decides the result.
        boolean isHandled = true;

        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_visit) {
            MarketingHelper.launchURL("http://www.appmaker.example");
        } else if (itemId == R.id.menu_about) {
            MarketingHelper.showAboutActivity();
        } else if (itemId == R.id.menu_email) {
            MarketingHelper.sendSuggestion();
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set the Url that should be used for the +1 action for this page
        String pageUrl = getString(R.string.txt_market_url) + getPackageName();
        // The +1 button is set up again on each resume with the market URL prefix plus this
        // package name and request code 1070.
        mPlusOneButton.initialize(pageUrl, PLUS_ONE_REQUEST_CODE);

    }

    private static final int PLUS_ONE_REQUEST_CODE = 1070;

}
