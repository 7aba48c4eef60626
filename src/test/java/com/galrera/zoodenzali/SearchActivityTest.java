/*
 * Opens SearchActivity from the intent the search tab starts, with MainActivity paused beneath it,
 * then checks typed searches. Matches are listed with the word marked, the background shows for no
 * result or an empty field, and a progress view shows while a search is pending. The favourites
 * icon leads back to the Favorites tab with the new mark listed.
 */
package com.galrera.zoodenzali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galrera.zoodenzali.Activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTestCase {

    /**
     * Chosen so that exactly two of the sample texts contain it.
     */
    private static final String WORD = "روزانه";

    private SearchActivity search;

    private void openSearch() {
        start();
        selectTab(0);
        controller.pause();
        // Built from the intent MainActivity recorded, so its component and extras match a real
        // launch.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private void type(String text) {
        ((EditText) search.findViewById(R.id.edtSearch)).setText(text);
        // 3.1 s of looper time lets any delayed search run before the assertions.
        idle(3100);
    }

    private int visibility(int id) {
        return search.findViewById(id).getVisibility();
    }

    @Test
    public void aWordThatTwoContentsHoldListsBothWithTheWordMarked() {
        openSearch();
        type(WORD);
        RecyclerView results = search.findViewById(R.id.searchRecycler);
        assertEquals(2, results.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            Spanned text = (Spanned) row(results, i, R.id.txtText).getText();
            BackgroundColorSpan[] marks = text.getSpans(0, text.length(), BackgroundColorSpan.class);
            // Each matching sample text holds the word once, so it carries one highlight span.
            assertEquals(1, marks.length);
            assertEquals(WORD, text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
        }
        assertEquals(View.GONE, visibility(R.id.searchProgress));
        assertEquals(View.GONE, visibility(R.id.backgroundSearchActivity));
    }

    @Test
    public void noMatchOrAnEmptyFieldShowsTheBackground() {
        openSearch();
        type("کوهستان");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.searchRecycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(R.id.backgroundSearchActivity));
        assertEquals(View.GONE, visibility(R.id.searchProgress));

        ((EditText) search.findViewById(R.id.edtSearch)).setText(WORD);
        // The text was set without idling, so the search is still pending: the progress view shows
        // and the background is hidden.
        assertEquals(View.VISIBLE, visibility(R.id.searchProgress));
        assertEquals(View.GONE, visibility(R.id.backgroundSearchActivity));
        type("");
        assertEquals(View.VISIBLE, visibility(R.id.backgroundSearchActivity));
        assertEquals(View.GONE, visibility(R.id.searchProgress));
    }

    @Test
    public void theFavouritesIconReturnsToTheFavoritesTabWithItsList() {
        openSearch();
        type(WORD);
        RecyclerView results = search.findViewById(R.id.searchRecycler);
        results.getChildAt(0).findViewById(R.id.imgFavorite).performClick();
        search.findViewById(R.id.imgFavoriteFragment).performClick();
        assertTrue(search.isFinishing());
        // openSearch paused MainActivity; resuming it shows where the favourites icon sent it.
        controller.resume();
        idle(1000);
        assertEquals(1, activity.mainViewPager.getCurrentItem());
        // The mark made in the search results appears in Favorites after the return.
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals(row(results, 0, R.id.txtTitle).getText().toString(), row(list(1), 0, R.id.txtTitle).getText().toString());
    }
}
