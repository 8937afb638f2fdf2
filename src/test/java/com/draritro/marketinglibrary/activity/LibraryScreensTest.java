/*
 * Checks the library's ad screens, each opened through a ManagerActivity button after two apps are
 * stored: a list, a list dialog, a swipeable pager, a banner scroll and the invite/share screen.
 * open() seeds the store and starts the screen with the console's intent. texts() flattens a view
 * tree into one "|"-joined string that can be compared with APPS. Each tap is checked against the
 * store page of the matching app.
 */
package com.draritro.marketinglibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ListView;
import android.widget.TextView;

import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    /**
     * Names and descriptions alternate, joined as texts() joins, so a screen listing both apps
     * name above description flattens to exactly this.
     */
    private static final String APPS = "First app|Does one thing|Second app|Does another";

    /** Stores two apps, clicks the console's button and starts the screen it asks for. */
    private static <T extends Activity> T open(Class<T> screen, int button) {
        // split takes a regex, so the pipe is escaped.
        String[] texts = APPS.split("\\|");
        for (int i = 0; i < 2; i++) {
            BhanuApps a = new BhanuApps();
            // For i = 1 this saves domain app2 named Second app with the description Does another.
            a.appdomain = "app" + (i + 1);
            a.appname = texts[2 * i];
            a.appshortdescription = texts[2 * i + 1];
            AppMaster.saveApp(RuntimeEnvironment.getApplication(), a);
        }
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // The console starts the screen rather than the test, so the screen gets the console's
        // intent and extras.
        manager.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(manager).getNextStartedActivity()).setup().get();
    }

    private static View content(Activity activity) {
        // The content frame's first child is the root of the layout the activity set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The texts under view, joined by "|". */
    private static String texts(View view) {
        // Any TextView, including a Button, is a leaf; any other view must be a ViewGroup, or the
        // cast fails.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String all = "";
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // A separator is added only once some text exists, so an empty leading text adds none.
            all += (all.isEmpty() ? "" : "|") + texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    private static void assertStorePage(String domain) {
        assertEquals("market://details?id=" + domain, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** A finger down at x = from, moved to x = to and lifted there; from == to makes a tap. */
    private static void swipe(View view, float from, float to, long time) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Events land at time, time + 20 and time + 40 ms at y = 50; the down is at from, the
            // move and the up at to.
            view.dispatchTouchEvent(MotionEvent.obtain(0, time + 20 * i, actions[i], i == 0 ? from : to, 50, 0));
        }
    }

    @Test
    public void familyList() {
        BhanuFamilyActivity family = open(BhanuFamilyActivity.class, R.id.btnBhanuFamilyActivity);
        ListView list = (ListView) content(family);
        assertEquals(APPS, texts(list));
        // Position and id 1 pick the second row, the app stored as app2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertStorePage("app2");
        shadowOf(family).clickMenuItem(R.id.menu_visit);
        assertEquals("http://www.appmaker.example", shadowOf(family).getNextStartedActivity().getDataString());
        // The home item finishes the list.
        shadowOf(family).clickMenuItem(android.R.id.home);
        assertTrue(family.isFinishing());
    }

    @Test
    public void listDialog() {
        ListAdsActivity ads = open(ListAdsActivity.class, R.id.btnListDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(APPS, texts(dialog.getListView()));
        shadowOf(dialog).clickOnItem(0);
        // Runs the work the dialog posts on click, before the store page and the finish are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertStorePage("app1");
        assertTrue(ads.isFinishing());
    }

    @Test
    public void pager() {
        AdapterViewFlipper pager = (AdapterViewFlipper) content(open(ViewPagerAdsActivity.class, R.id.btnViewPagerAdsActivity));
        assertEquals("First app|Does one thing", texts(pager.getCurrentView()));
        // A 250-pixel swipe to the left shows the second app.
        swipe(pager, 300, 50, 0);
        assertEquals("Second app|Does another", texts(pager.getCurrentView()));
        // Starting at time 500 keeps the tap apart from the swipe; the tap opens the app on show.
        swipe(pager, 100, 100, 500);
        assertStorePage("app2");
    }

    @Test
    public void banners() {
        ViewGroup scroll = (ViewGroup) content(open(BannerScrollActivity.class, R.id.btnBannerScrollActivity));
        assertEquals(APPS, texts(scroll));
        ((ViewGroup) scroll.getChildAt(0)).getChildAt(1).performClick();
        assertStorePage("app2");
    }

    @Test
    public void inviteAndShare() {
        String link = "https://play.google.com/store/apps/details?id=com.draritro.bestaudiorecorder";
        InviteFriendsActivity invite = open(InviteFriendsActivity.class, R.id.btnInviteActivity);
        Intent send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Opened from the console without isSharing, the screen sends the invite text through a
        // chooser and finishes.
        assertEquals("I invite you to try this app (free): " + link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(invite.isFinishing());
        aboutAppActivity about = open(aboutAppActivity.class, R.id.btnAboutAppActivity);
        about.findViewById(R.id.btnShare).performClick();
        // The about page's share intent carries isSharing, which switches the message to the
        // sharing text.
        invite = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        send = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I am sharing this app with you (free): " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
