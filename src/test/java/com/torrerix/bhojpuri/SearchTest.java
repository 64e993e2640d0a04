/*
 * Checks the search dialog, which the framework fragment manager holds under the tag search.
 * openSearch selects it and picks out its text field and list; searchSong searches for song and
 * waits for the first page of ten. Tests cover paging by drag, picking an autocomplete suggestion,
 * text containing an ampersand, a search with no results, clearing the field, an empty query, and
 * the intent a result tap sends to Video_player.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.fragment.Fragment_Search;

import org.junit.Test;

import java.util.ArrayList;

public class SearchTest extends AppTestBase {
    private View screen;
    private AutoCompleteTextView edit;
    private RecyclerView list;

    private void openSearch() {
        select(R.id.nav_search);
        screen = ((Fragment_Search) activity.getFragmentManager().findFragmentByTag("search")).getView();
        edit = screen.findViewById(R.id.edit_search);
        list = list(screen);
    }

    private void searchSong() throws Exception {
        openSearch();
        edit.setText("song");
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void theSearchKeyListsTheFirstTenMatchesAndScrollingAddsTheNextPage() throws Exception {
        searchSong();
        assertTrue(text(row(list, 0), R.id.text_title).toLowerCase().contains("song"));
        scrollToEnd(list);
        // The stub has fourteen matches, so the second page adds four.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void pickingASuggestionSearchesIt() throws Exception {
        openSearch();
        edit.setText("punjabi s");
        // Typing alone fetches suggestions, and exactly one matches this prefix.
        waitFor(() -> edit.getAdapter().getCount() == 1);
        edit.showDropDown();
        idle();
        edit.setListSelection(0);
        // performCompletion puts the selected suggestion into the field, and that starts a search
        // with no key press.
        edit.performCompletion();
        assertEquals("punjabi song", edit.getText().toString());
        // The suggested query yields four results.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(text(row(list, 3), R.id.text_title).toLowerCase().contains("punjabi song"));
    }

    @Test
    public void anAmpersandIsSearchedAsPartOfTheText() throws Exception {
        openSearch();
        edit.setText("dance & masti");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The hidden spinner marks a finished request, and the count is checked after it.
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(1, list.getAdapter().getItemCount());
        // A single hit that contains the ampersand shows the whole text, ampersand included, was
        // matched.
        assertEquals("Dance & Masti 4", text(row(list, 0), R.id.text_title));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        openSearch();
        edit.setText("zzz");
        screen.findViewById(R.id.icon_search).performClick();
        waitFor(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // The search icon starts a search just as the keyboard key does.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theCrossClearsTheTextAndAnEmptySearchAsksForTextWithoutARequest() throws Exception {
        openSearch();
        edit.setText("song");
        screen.findViewById(R.id.icon_cross).performClick();
        assertEquals("", edit.getText().toString());
        // Clearing the field shows no error.
        assertNull(edit.getError());
        screen.findViewById(R.id.icon_search).performClick();
        assertEquals("Enter Text To Search", edit.getError().toString());
        // An empty query only sets the field error, and the spinner never shows, so no request
        // goes out.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aResultOpensThePlayerWithTheResultList() throws Exception {
        searchSong();
        String title = text(row(list, 1), R.id.text_title);
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_player.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The player gets the tapped position and the whole ten-row page as a Serializable list.
        assertEquals(1, intent.getIntExtra("position", -1));
        ArrayList<?> videos = (ArrayList<?>) intent.getSerializableExtra("video_list");
        assertEquals(10, videos.size());
        assertTrue(intent.getStringExtra("youtube_id").startsWith("vid"));
    }
}
