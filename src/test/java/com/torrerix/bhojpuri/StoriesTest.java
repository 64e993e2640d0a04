/*
 * Checks the stories dialog, a support DialogFragment tagged storylist. openStories selects it and
 * keeps the fragment and its list, and firstPage waits for the first ten stories. Tests page
 * through the stub's 23 stories by dragging and refresh by calling onRefresh directly. Other tests
 * stop and restart the stub server to reach error paths, change the category spinner, open a story
 * in Fragment_FullStory and come back, and close the dialog. Each server stop sits in try/finally
 * so later tests still find the server up.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import com.torrerix.bhojpuri.fragment.Fragment_Dialog_Storylist;
import com.torrerix.bhojpuri.fragment.Fragment_FullStory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoriesTest extends AppTestBase {
    private Fragment_Dialog_Storylist stories;
    private RecyclerView list;

    private void openStories() {
        select(R.id.nav_stories);
        stories = (Fragment_Dialog_Storylist) activity.getSupportFragmentManager().findFragmentByTag("storylist");
        list = list(stories.getView());
    }

    private void firstPage() throws Exception {
        openStories();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Story 1", text(row(list, 0), R.id.text_title));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilTheLast() throws Exception {
        firstPage();
        scrollToEnd(list);
        // Pages hold ten stories: 10, then 20, then a last page of three makes 23.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("Story 23", text(row(list, 22), R.id.text_title));
        scrollToEnd(list);
        // A drag past the last page must add no rows; the short sleep gives any extra request time
        // to answer before the count is checked.
        Thread.sleep(300);
        idle();
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        firstPage();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // onRefresh is called directly in place of a pull gesture.
        stories.onRefresh();
        // A refresh replaces the list with page one instead of appending to it.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Story 1", text(row(list, 0), R.id.text_title));
        scrollToEnd(list);
        // After a refresh, paging starts again from page two.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aFailedPullToRefreshStopsTheIndicatorAndKeepsTheStories() throws Exception {
        firstPage();
        SwipeRefreshLayout refresh = stories.getView().findViewById(R.id.refreshlayout);
        stopServer();
        try {
            stories.onRefresh();
            // A failed refresh shows a toast reading error.
            waitFor(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startServer();
        }
        assertFalse(refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherSpinnerEntryLoadsThatCategory() throws Exception {
        firstPage();
        Spinner spinner = stories.getView().findViewById(R.id.spinner);
        // The spinner offers four categories; the second holds four stories, starting at Story 24.
        assertEquals(4, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Story 24", text(row(list, 0), R.id.text_title));
    }

    @Test
    public void aStoryTapOpensItInFull() throws Exception {
        firstPage();
        // Row 2 holds Story 3.
        row(list, 2).performClick();
        idle();
        Fragment_FullStory full = (Fragment_FullStory) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        View view = full.getView();
        assertEquals("Stories", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Story 3", text(view, R.id.text_title));
        assertEquals("2026-05-04", text(view, R.id.txt_date));
        assertEquals("Tale 3.", text(view, R.id.txt_source).trim());
        clickBack(view.findViewById(R.id.toolbar));
        // Back removes the full story, and the list dialog stays open beneath it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
        assertTrue(stories.getDialog().isShowing());
    }

    @Test
    public void withTheServerDownTheRetryRowShowsAndRetryLoadsOnceItIsBack() throws Exception {
        stopServer();
        try {
            openStories();
            View retry = stories.getView().findViewById(R.id.lin_retry);
            // With no server the first load fails, and the retry row takes the place of the main
            // content.
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, stories.getView().findViewById(R.id.lin_main).getVisibility());
        } finally {
            startServer();
        }
        // Retry is pressed only after the server is back, so this load succeeds.
        stories.getView().findViewById(R.id.lin_retry).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, stories.getView().findViewById(R.id.lin_main).getVisibility());
        assertEquals(View.GONE, stories.getView().findViewById(R.id.lin_retry).getVisibility());
    }

    @Test
    public void backEmptiesTheListAndClosesTheDialog() throws Exception {
        firstPage();
        clickBack(stories.getView().findViewById(R.id.toolbar));
        // list_storylist is a static list on the fragment class; back must empty it as well as
        // remove the dialog.
        assertEquals(0, Fragment_Dialog_Storylist.list_storylist.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("storylist"));
    }
}
