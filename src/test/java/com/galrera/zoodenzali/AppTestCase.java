/*
 * Shared Robolectric base for the UI tests. start builds MainActivity through its full lifecycle
 * setup, and the helpers select tabs, advance the main looper in fake time and reach the rows of a
 * tab's RecyclerView. Waits are fixed idles rather than conditions, so they must cover any delays
 * the activity posts.
 */
package com.galrera.zoodenzali;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.zoodenzali.Activities.MainActivity;
import com.galrera.zoodenzali.Adapters.MainViewPagerAdapter;
import com.galrera.zoodenzali.DataBase.DatabaseAccess;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts MainActivity as the app does and works its tabs and lists as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    protected void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.mainTablayout)).getTabAt(position).select();
        // One second of looper time lets the page change, and the fragment callbacks it triggers,
        // finish.
        idle(1000);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The list shown on a tab, laid out.
     */
    protected RecyclerView list(int tab) {
        idle(100);
        // The tab index equals the pager position, and each page's root view is its RecyclerView.
        return (RecyclerView) ((MainViewPagerAdapter) activity.mainViewPager.getAdapter()).getItem(tab).getView();
    }

    protected static TextView row(RecyclerView list, int position, int textId) {
        // Positions are child indexes, so only rows currently laid out can be reached.
        return list.getChildAt(position).findViewById(textId);
    }

    protected static float textSizeSp(TextView view) {
        // Converts pixels back to sp so the result can be compared with stored text sizes.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The singleton outlives a test's application, whose files go with it.
     */
    @After
    public void forgetDatabase() {
        ReflectionHelpers.setStaticField(DatabaseAccess.class, "instance", null);
    }
}
