/*
 * Drives MainActivity through its tab bar, pager, back presses and rating prompt, and checks the
 * visible results. By position, the tabs are search, favourites, home, settings and our apps; Home
 * at 2 is both the start tab and the return target. Back on Home acts as a two-step exit within
 * three seconds. Counted back presses bring up a rating dialog whose counter is kept in the
 * "setting" preferences under "show".
 */
package com.galrera.zoodenzali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrera.zoodenzali.Activities.SearchActivity;
import com.galrera.zoodenzali.Models.SessionManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsFiveTabsWithHomeSelectedAndSwipingOff() {
        start();
        TabLayout tabs = activity.findViewById(R.id.mainTablayout);
        int[] titles = {R.string.search, R.string.favorites, R.string.home, R.string.setting, R.string.ourApps};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.txtTitleCustomLayoutTabLayout)).getText().toString());
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.imgCustomLayoutTabLayout)).getDrawable());
        }
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(2, activity.mainViewPager.getCurrentItem());

        int width = activity.mainViewPager.getWidth();
        assertTrue(width > 0);
        long t = SystemClock.uptimeMillis();
        // A drag from near the left edge to near the right edge, in four events 50 ms apart, that
        // would turn a page if swiping were on; staying at 2 shows it is off.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, width / 2}, {MotionEvent.ACTION_MOVE, width - 10}, {MotionEvent.ACTION_UP, width - 10}}) {
            activity.mainViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, step[0], step[1], 100, 0));
        }
        idle(1000);
        assertEquals(2, activity.mainViewPager.getCurrentItem());
    }

    @Test
    public void resumingOnAnActionTabMovesToTheStoredTab() {
        start();
        selectTab(4);
        // Our apps and search are not restored on resume. After our apps the pager goes back to
        // Home, and after search it goes back to the last stored tab, settings.
        controller.pause().resume();
        assertEquals(2, activity.mainViewPager.getCurrentItem());

        selectTab(3);
        selectTab(0);
        controller.pause().resume();
        assertEquals(3, activity.mainViewPager.getCurrentItem());
    }

    @Test
    public void ourAppsTabShowsItsTextOnlyWhileSelected() {
        start();
        View text = activity.findViewById(R.id.text);
        assertEquals(View.GONE, text.getVisibility());
        selectTab(4);
        assertEquals(View.VISIBLE, text.getVisibility());
        selectTab(1);
        assertEquals(View.GONE, text.getVisibility());
    }

    @Test
    public void searchTabOpensSearchActivity() {
        start();
        selectTab(0);
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHomeShowsTheExitNoticeAndASecondBackWithinThreeSecondsExits() {
        start();
        activity.onBackPressed();
        idle(100);
        // The custom toast layout sits two levels inside the Snackbar layout.
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) ((View) activity.findViewById(R.id.txtCustomToast).getParent()).getParent();
        assertTrue(bar.isShown());
        assertEquals(activity.getString(R.string.txtTwoStepForExitApp), ((TextView) bar.findViewById(R.id.txtCustomToast)).getText().toString());
        // 2.4 s after the first press is still inside the window. The second case waits 3.1 s,
        // past the window, so the exit starts over.
        idle(2400);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        start();
        activity.onBackPressed();
        idle(3100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secondCountedBackOpensTheRatingDialogWithItsBannerLoaded() {
        start();
        activity.onBackPressed();
        // One counted press does not bring the prompt; the second, after the exit window has
        // passed, does.
        assertNull(ShadowDialog.getLatestDialog());
        idle(3100);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateBanner).getVisibility());
    }

    @Test
    public void anyRatingStopsThePromptOnlyFiveStarsOpensTheStoreAndCancelKeepsTheCounter() {
        start();
        SharedPreferences sp = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        backUntilPrompt();
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling keeps the counter, and the next prompt comes when it reaches 6.
        assertEquals(3, sp.getInt("show", 0));

        Dialog dialog = backUntilPrompt();
        assertEquals(6, sp.getInt("show", 0));
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(3);
        assertFalse(dialog.isShowing());
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A rating below five closes the dialog with a toast, opens nothing and parks the counter
        // at -10000.
        assertEquals(-10000, sp.getInt("show", 0));
        // Six more counted presses bring no new dialog.
        assertSame(dialog, backUntilPrompt());

        // Setting the counter back to 2 brings the prompt back within six presses.
        sp.edit().putInt("show", 2).apply();
        dialog = backUntilPrompt();
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(5);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Five stars opens a view intent for the app's store page and also parks the counter.
        assertEquals("https://play.google.com/store/apps/details?id=com.galrera.zoodenzali", market.getDataString());
        assertEquals(-10000, sp.getInt("show", 0));
    }

    private Dialog backUntilPrompt() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Presses back, letting 3.1 s pass each time so every press is counted, until a new dialog
        // appears or six presses have gone.
        for (int i = 0; i < 6 && ShadowDialog.getLatestDialog() == latest; i++) {
            activity.onBackPressed();
            idle(3100);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backOnAnotherTabReturnsToHomeAndAppliesTheSettings() {
        start();
        selectTab(3);
        ((SeekBar) activity.findViewById(R.id.seekTextSize)).setProgress(14);
        activity.onBackPressed();
        idle(1000);
        assertEquals(2, activity.mainViewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        // Returning to Home applies the pending size and clears the flag that SettingFragment
        // raised.
        assertFalse(new SessionManager(activity).getStateSetSettingHomeFrag());
        assertEquals(26, textSizeSp(row(list(2), 0, R.id.txtText)), 0.01);
    }
}
