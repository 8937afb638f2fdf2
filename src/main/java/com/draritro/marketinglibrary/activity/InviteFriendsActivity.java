package com.draritro.marketinglibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draritro.marketinglibrary.R;

/**
 * Sends this app's store link through the share chooser, then closes. aboutAppActivity's Share
 * button sets "isSharing", which words the text as a share instead of an invitation.
 */
public class InviteFriendsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isSharing = getIntent().getBooleanExtra("isSharing", false);
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(isSharing ? R.string.txt_share_text : R.string.txt_invite_text)
                + getString(R.string.txt_market_url) + getPackageName());
        startActivity(Intent.createChooser(sendIntent, getString(isSharing ? R.string.txt_Sharevia : R.string.txt_Invitevia)));
        finish();
    }
}
