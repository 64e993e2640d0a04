package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.torrerix.bhojpuri.activity.MainActivity;
import com.torrerix.bhojpuri.fragment.Fragment_Artist;
import com.torrerix.bhojpuri.fragment.Fragment_Dialog_Storylist;
import com.torrerix.bhojpuri.fragment.Fragment_Movies;
import com.torrerix.bhojpuri.fragment.Fragment_Ringtone;
import com.torrerix.bhojpuri.fragment.Fragment_Search;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentServer.start();
    }

    @Test
    public void startsOnTheNewsTabsAndEachBottomItemOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Movies);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(12, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.viewPager).findViewById(R.id.recycler_view);
        ContentServer.waitFor(() -> home.getAdapter().getItemCount() == 2);

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.nav_ringtones);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Ringtone);

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.nav_artists);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Artist);

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.nav_news);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof Fragment_Movies);

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.nav_stories);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment_Dialog_Storylist stories = (Fragment_Dialog_Storylist) activity.getSupportFragmentManager().findFragmentByTag("storylist");
        assertTrue(stories.getDialog().isShowing());
        stories.dismiss();

        MainActivity.bottomNavigationView.setSelectedItemId(R.id.nav_search);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment_Search search = (Fragment_Search) activity.getFragmentManager().findFragmentByTag("search");
        assertTrue(search.getDialog().isShowing());
    }
}
