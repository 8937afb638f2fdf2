/*
 * Builds the banner strip in code from the shared AppsAdapter, one view per stored app; with no
 * apps the strip is empty.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The stored apps as banners side by side in a horizontal scroll; a tap opens that app's store
 * page.
 */
public class BannerScrollActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BhanuFamilyActivity.AppsAdapter adapter = new BhanuFamilyActivity.AppsAdapter(this);
        LinearLayout banners = new LinearLayout(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView gives each banner its own view, and getView tags it with i, which
            // the adapter's click handler reads to pick the app.
            View banner = adapter.getView(i, null, banners);
            banner.setOnClickListener(adapter);
            banners.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(banners);
        setContentView(scroll);
    }
}
