/*
 * Checks against the five sample contents that Home lists them in file order and that favourite
 * marks persist in the database across activity restarts. It also checks that Favorites lists only
 * marked rows and refreshes after later marks, and that a text size chosen in Settings reaches
 * Home and survives a restart.
 */
package com.galrera.zoodenzali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * Home, Favorites and Settings, on the sample contents of assets/contents.txt.
 */
public class ContentsTest extends AppTestCase {

    /**
     * Titles of the sample contents in insertion order, which is the order the tests expect Home
     * and Favorites to list them.
     */
    private static final String[] TITLES = {"خواب کافی", "ورزش منظم", "تغذیه سالم", "نوشیدن آب", "کاهش استرس"};

    private View favourite(int position) {
        // Home is pager position 2.
        return list(2).getChildAt(position).findViewById(R.id.imgFavorite);
    }

    private void restart() {
        // A full teardown followed by a new activity; the database file and shared preferences
        // remain, which is what the persistence checks rely on.
        controller.pause().stop().destroy();
        start();
    }

    @Test
    public void homeListsTheSampleContentsOnStart() {
        start();
        RecyclerView home = list(2);
        assertEquals(5, home.getAdapter().getItemCount());
        assertEquals(TITLES[0], row(home, 0, R.id.txtTitle).getText().toString());
        assertEquals("هر شب هفت تا هشت ساعت بخوابید تا بدن آرام بگیرد.", row(home, 0, R.id.txtText).getText().toString());
        assertTrue(row(home, 0, R.id.txtText).isShown());
    }

    @Test
    public void aFavouriteMarkIsKeptAcrossStartsAndASecondTapClearsIt() {
        start();
        assertFalse(favourite(1).isSelected());
        favourite(1).performClick();
        assertTrue(favourite(1).isSelected());
        restart();
        // The state now comes from the database, not from the Content object that was tapped.
        assertTrue(favourite(1).isSelected());
        favourite(1).performClick();
        restart();
        assertFalse(favourite(1).isSelected());
    }

    @Test
    public void favoritesListOnlyTheMarkedContents() {
        start();
        favourite(0).performClick();
        favourite(3).performClick();
        selectTab(1);
        RecyclerView favorites = list(1);
        assertEquals(2, favorites.getAdapter().getItemCount());
        assertEquals(TITLES[0], row(favorites, 0, R.id.txtTitle).getText().toString());
        assertEquals(TITLES[3], row(favorites, 1, R.id.txtTitle).getText().toString());
    }

    @Test
    public void favoritesShowAMarkMadeAfterTheirFirstLoad() {
        start();
        selectTab(1);
        // Favorites is loaded here while it is still empty, so the later count of 1 shows that it
        // reloads when shown again.
        assertEquals(0, list(1).getAdapter().getItemCount());
        selectTab(2);
        favourite(2).performClick();
        selectTab(1);
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals(TITLES[2], row(list(1), 0, R.id.txtTitle).getText().toString());
    }

    @Test
    public void aLargerTextSizeShowsOnHomeAndIsKept() {
        start();
        assertEquals(16, textSizeSp(row(list(2), 0, R.id.txtText)), 0.01);
        selectTab(3);
        SeekBar seekTextSize = activity.findViewById(R.id.seekTextSize);
        // Eight steps up from the default 16 stores 24.
        seekTextSize.setProgress(seekTextSize.getProgress() + 8);
        selectTab(2);
        assertEquals(24, textSizeSp(row(list(2), 0, R.id.txtText)), 0.01);
        restart();
        assertEquals(24, textSizeSp(row(list(2), 0, R.id.txtText)), 0.01);
    }
}
