package com.draritro.marketinglibrary.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.app.d;

/**
 * The stored apps in a list dialog; choosing one opens its store page. The screen closes with
 * the dialog.
 */
public class ListAdsActivity extends d {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhanuFamilyActivity.AppsAdapter adapter = new BhanuFamilyActivity.AppsAdapter(this);
        c.a_2 builder = new c.a_2(ListAdsActivity.this);
        builder.a(adapter, adapter);
        // Choosing a row dismisses the dialog too, so this also runs after a choice.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.c();
    }
}
