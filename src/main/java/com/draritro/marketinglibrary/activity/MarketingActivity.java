/*
 * Full-screen popup that promotes one app. It picks an AppMaster record and shows its icon, name
 * and description, with an install button that opens the store page for that app. Which app is
 * chosen depends on a preference whose key is ManagerActivity.KEY_PROMOTEONLYAPPS. When the popup
 * stops, it may also close the activity held by MarketingHelper.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

public class MarketingActivity extends AppCompatActivity {
    private TextView txtAppTitle, txtAppSubTitle;
    private Button btnInstall;
    AppMaster objApp;
    SharedPreferences mysettings;

    private ImageView imgAppIcon, imgHeader,imgClose;

    /**
     * Fills the view fields that loadPromotionApp writes to, so onCreate calls it first.
     */
    private void initiateControls() {
        txtAppTitle = (TextView) findViewById(R.id.txtAppTitle);
        txtAppSubTitle = (TextView) findViewById(R.id.txtAppSubTitle);
        imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
        imgHeader = (ImageView) findViewById(R.id.imgHeader);
        imgClose= (ImageView) findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnInstall = (Button) findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // objApp is read at click time, so the button uses whatever loadPromotionApp
                // picked.
                launchMarketForAD(objApp.getKEY_APP_DOMAIN());
            }
        });

    }

    public void launchMarketForAD(String addomain) {
        Uri uri = Uri.parse("market://details?id=" + addomain);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MarketingActivity.this, getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }

    public void loadPromotionApp() {
        String onlypromotejustfollowings_appdomains = mysettings.getString(ManagerActivity.KEY_PROMOTEONLYAPPS, "");
        // A non-empty stored value is passed to getAppByDomain exactly as stored. A missing or
        // empty value (the default is "") falls back to a random promoted app.
        if (onlypromotejustfollowings_appdomains.length() > 0) {
            objApp=AppMaster.getAppByDomain(onlypromotejustfollowings_appdomains,getApplicationContext());
        } else {
            objApp = AppMaster.getRandomPromotedApp(getApplicationContext(),"");
        }
        // If no app is found, the views keep their layout defaults.
        if (objApp != null) {
            // The icon load is skipped for an empty URL, leaving the layout's image in place. The
            // header below loads the same URL without that check.
            if(objApp.getKEY_SMALL_ICON_URL().length()>0) {
                Glide.with(MarketingActivity.this).load(objApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).error(R.drawable.placeholder_icon).into(imgAppIcon);
            }
            txtAppTitle.setText(objApp.getKEY_NAME());
            txtAppSubTitle.setText(objApp.getKEY_DESCRIPTION());
            Glide.with(MarketingActivity.this).load(objApp.getKEY_SMALL_ICON_URL()).into(imgHeader);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requests the untitled, full-screen window before setContentView, as the window-feature
        // rule requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lib_marketing_popup);
        // Must be set before loadPromotionApp, which reads it.
        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        initiateControls();
        loadPromotionApp();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // When MarketingHelper.isExitClicked is set, stopping this popup also finishes the
        // activity referenced by MarketingHelper.mActivity, so both screens close together.
        if( MarketingHelper.isExitClicked){
            MarketingHelper.mActivity.finish();
        }
    }
}
