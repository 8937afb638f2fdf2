/*
 * About screen for the host app. It shows the installed version and offers a rate button that
 * opens the store page for this package, plus a share button that opens InviteFriendsActivity.
 * Social icons open URLs built from string resources followed by the package name, and there is a
 * Google+ share and a +1 button. One onClick dispatches all the view taps by id, while the
 * action-bar menu delegates to static MarketingHelper methods. The +1 button is re-initialized in
 * every onResume rather than once in onCreate.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;

public class aboutAppActivity extends AppCompatActivity implements View.OnClickListener{
    Button btnRateUs,btnShare;
    TextView txtCredits;
    PlusOneButton mPlusOneButton;
    ImageView imgFB, imgTweeter,imgGPlus;
    /**
     * Passed to PlusOneButton.initialize in onResume as the request code for the +1 flow.
     */
    private static final int PLUS_ONE_REQUEST_CODE = 1070;
    public void launchMarket() {
        // Uses this app's own package name, so it opens the store page of whichever app embeds the
        // library.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(aboutAppActivity.this, getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.txtCredit) {
            openURL("http://www.developer.example");
        }else  if(id==R.id.btnRateUs) {
            launchMarket();
        } else if(id==R.id.btnShare) {
            // Unlike the plain launch from ManagerActivity, this adds an "isSharing" extra set to
            // true.
            Intent inviteIntent = new Intent(this, InviteFriendsActivity.class);
            Bundle b = new Bundle();
            b.putBoolean("isSharing", true);
            inviteIntent.putExtras(b);
            startActivity(inviteIntent);
        } else if(id==R.id.imgTweeter) {
            // The package name is appended to a base URL from resources, for example ending in
            // "com.draritro.claro" when that is the package.
            openURL(getString(R.string.txt_url_tweeter)+getPackageName());
        } else if(id==R.id.imgFB) {
            openURL(getString(R.string.txt_url_facebook)+getPackageName());
        } else if(id==R.id.imgGPlus) {
            // The shared content URL is built the same way as the +1 URL in onResume: the store
            // URL resource plus the package name.
            Intent shareIntent = new PlusShare.Builder(this)
                    .setType("text/plain")
                    .setText("Try the awesome app (free)")
                    .setContentUrl(Uri.parse(getString(R.string.txt_market_url)+getPackageName()))
                    .getIntent();
            startActivityForResult(shareIntent, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint those bars in the
        // chosen color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor=getResources().getColor(R.color.colorPrimaryDark);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(statusBarColor);
        }
        setContentView(R.layout.lib_aboutapp_layout);
        // Shows the Up arrow. Its taps arrive in onOptionsItemSelected as android.R.id.home and
        // finish the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtCredits = (TextView) findViewById(R.id.txtCredit);
        txtCredits.setOnClickListener(this);
        btnRateUs=(Button) findViewById(R.id.btnRateUs);
        btnRateUs.setOnClickListener(this);
        btnShare=(Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        imgFB=(ImageView) findViewById(R.id.imgFB);
        imgFB.setOnClickListener(this);
        imgTweeter=(ImageView) findViewById(R.id.imgTweeter);
        imgTweeter.setOnClickListener(this);
        imgGPlus=(ImageView) findViewById(R.id.imgGPlus);
        imgGPlus.setOnClickListener(this);

        // Find the Google+ PlusOneButton
        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        TextView versionTextView = (TextView)findViewById(R.id.txtVersion);
        try {
            String pkg = getApplicationContext().getPackageName();
            // Looks up this app's own package. If that lookup throws NameNotFoundException, the
            // label shows "Version: ?" instead of failing.
            PackageInfo packageInfo  = getPackageManager().getPackageInfo(pkg, 0);
            String version = packageInfo.versionName;
            versionTextView.setText("Version: "+version);
        } catch (PackageManager.NameNotFoundException e) {
            versionTextView.setText("Version: ?");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lib_about_activity_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Handled items return true to consume the event. Any other id goes to the superclass.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.menu_bhanufamily) {
            MarketingHelper.showBhanuFamilyActivity();
        } else if (id == R.id.menu_rateus) {
            MarketingHelper.launchMarket();
        } else if (id == R.id.menu_suggestion) {
            MarketingHelper.sendSuggestion();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Refresh the state of the +1 button each time the activity receives focus.
        mPlusOneButton.initialize(getString(R.string.txt_market_url)+getPackageName(), PLUS_ONE_REQUEST_CODE);
    }

    public void openURL(String path) {
        Uri uriUrl = Uri.parse(path);
        // The URI's scheme decides which installed app handles the view request, for example a
        // browser for an http address.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
}
