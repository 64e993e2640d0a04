/*
 * Walks the bottom navigation of MainActivity and checks which screen each item brings up. The
 * news, ringtone and artist items swap a support fragment into the frame container, while stories
 * and search open dialogs that are found by tag. The stories dialog is held by the support
 * fragment manager and the search dialog by the framework one, so each lookup must use the
 * matching manager.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.torrerix.bhojpuri.fragment.Fragment_Artist;
import com.torrerix.bhojpuri.fragment.Fragment_Dialog_Storylist;
import com.torrerix.bhojpuri.fragment.Fragment_Movies;
import com.torrerix.bhojpuri.fragment.Fragment_Ringtone;
import com.torrerix.bhojpuri.fragment.Fragment_Search;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startsOnTheNewsTabsAndEachBottomItemOpensItsScreen() throws Exception {
        assertTrue(shown() instanceof Fragment_Movies);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The news screen starts with twelve tabs, the first titled Home.
        assertEquals(12, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());

        select(R.id.nav_ringtones);
        assertTrue(shown() instanceof Fragment_Ringtone);
        select(R.id.nav_artists);
        assertTrue(shown() instanceof Fragment_Artist);
        select(R.id.nav_news);
        assertTrue(shown() instanceof Fragment_Movies);
        // Coming back to news must load the visible tab's list again; the stub serves two items
        // per tab.
        waitFor(() -> list(activity.findViewById(R.id.viewPager)).getAdapter().getItemCount() == 2);

        select(R.id.nav_stories);
        Fragment_Dialog_Storylist stories = (Fragment_Dialog_Storylist) activity.getSupportFragmentManager().findFragmentByTag("storylist");
        assertTrue(stories.getDialog().isShowing());
        stories.dismiss();

        select(R.id.nav_search);
        Fragment_Search search = (Fragment_Search) activity.getFragmentManager().findFragmentByTag("search");
        assertTrue(search.getDialog().isShowing());
    }
}
