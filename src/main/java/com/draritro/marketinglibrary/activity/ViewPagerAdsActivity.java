package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterViewFlipper;

/**
 * The stored apps one to a page. A fling pages left or right, a tap opens the shown app's store
 * page.
 */
public class ViewPagerAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BhanuFamilyActivity.AppsAdapter adapter = new BhanuFamilyActivity.AppsAdapter(this);
        final AdapterViewFlipper pager = new AdapterViewFlipper(this);
        pager.setAdapter(adapter);
        final GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                adapter.open(pager.getDisplayedChild());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityX < 0) {
                    pager.showNext();
                } else {
                    pager.showPrevious();
                }
                return true;
            }
        });
        // Taking every touch keeps the whole gesture coming here, from the first touch on.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestures.onTouchEvent(event);
                return true;
            }
        });
        setContentView(pager);
    }
}
