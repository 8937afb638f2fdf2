package com.draritro.marketinglibrary.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The stored apps in a list dialog; choosing one opens its store page. The screen closes with
 * the dialog.
 */
public class ListAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhanuFamilyActivity.AppsAdapter adapter = new BhanuFamilyActivity.AppsAdapter(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(ListAdsActivity.this);
        builder.setAdapter(adapter, adapter);
        // Choosing a row dismisses the dialog too, so this also runs after a choice.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }
}
