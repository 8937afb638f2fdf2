package com.draritro.marketinglibrary.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

/**
 * The family's stored apps as a list of name and description; a tap opens that app's store page.
 */
public class BhanuFamilyActivity extends AppCompatActivity {

    /**
     * One row per stored app (name over description), shared by the library's ad screens. Row
     * clicks, dialog choices and banner clicks all open the store page of the app at that
     * position; banners carry their position as the view's tag.
     */
    static class AppsAdapter extends ArrayAdapter<AppMaster> implements AdapterView.OnItemClickListener,
            DialogInterface.OnClickListener, View.OnClickListener {
        AppsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1, AppMaster.getAllApps(context));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getKEY_NAME());
            ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getKEY_DESCRIPTION());
            row.setTag(position);
            return row;
        }

        void open(int position) {
            MarketingHelper.launchMarketForAD(getItem(position).getKEY_APP_DOMAIN());
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            open(position);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            open(which);
        }

        @Override
        public void onClick(View v) {
            open((Integer) v.getTag());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lstApps = new ListView(this);
        AppsAdapter adapter = new AppsAdapter(this);
        lstApps.setAdapter(adapter);
        lstApps.setOnItemClickListener(adapter);
        setContentView(lstApps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lib_bhanufamily_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Same items as SettingActivity's menu; only unknown items go to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_visit) {
            MarketingHelper.launchURL("http://www.appmaker.example");
        } else if (itemId == R.id.menu_about) {
            MarketingHelper.showAboutActivity();
        } else if (itemId == R.id.menu_email) {
            MarketingHelper.sendSuggestion();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
