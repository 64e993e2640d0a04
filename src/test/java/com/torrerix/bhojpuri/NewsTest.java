/*
 * Checks the news screen. tab() moves the ViewPager to a position, gets that page's fragment from
 * the adapter and waits for its RecyclerView to show the two items the stub returns per tab. Tests
 * then read titles and age text from rows and follow card and share taps through the intents
 * MainActivity starts. They launch Video_player and Live_Me from those intents to read the URL
 * each WebView loaded. They also call frag1_adopter.toDuration directly to pin down how an age in
 * milliseconds becomes text.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.adapter.frag1_adopter;
import com.torrerix.bhojpuri.fragment.frag1;
import com.torrerix.bhojpuri.fragment.Live_Me;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

public class NewsTest extends AppTestBase {
    /**
     * Matches age text such as "3 hours ago" or "1 day ago", with a whole count and an optional s,
     * so the test need not know the exact time.
     */
    private static final String AGO = "\\d+ (second|minute|hour|day|month|year)s? ago";

    private RecyclerView tab(int position) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        idle();
        // For a page the pager already holds, instantiateItem hands back that fragment, whose view
        // contains the list.
        RecyclerView list = list(((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static String loadedUrl(Video_player player) {
        return shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachTabListsItsNewsNewestFirstWithTheirAge() throws Exception {
        View home = row(tab(0), 0);
        // Row 0 of tab 0 is item b, which shows the newest item comes first.
        assertEquals("News 57 b", text(home, R.id.textView13));
        assertTrue(text(home, R.id.text_title).matches(AGO));
        View punjab = row(tab(1), 1);
        assertEquals("News 373 a", text(punjab, R.id.textView13));
        assertTrue(text(punjab, R.id.text_title).matches(AGO));
    }

    @Test
    public void leavingTheNewsTakesItsPagesAlongAndComingBackListsThemAgain() throws Exception {
        tab(0);
        select(R.id.nav_artists);
        // No frag1 page may stay in the fragment manager after the switch to artists.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof frag1);
        }
        select(R.id.nav_news);
        // After the return, tab 1 lists its items again, with item b on top.
        assertEquals("News 373 b", text(row(tab(1), 0), R.id.textView13));
    }

    @Test
    public void aCardOpensThePlayerOnItsVideo() throws Exception {
        row(tab(0), 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_player.class.getName(), intent.getComponent().getClassName());
        Video_player player = Robolectric.buildActivity(Video_player.class, intent).setup().get();
        assertEquals("News 57 b", player.getTitle());
        // The player loads the card's video in YouTube's embed page with autoplay on.
        assertEquals("https://www.youtube.com/embed/nws00000002?autoplay=1", loadedUrl(player));
    }

    @Test
    public void theShareButtonSendsTheCardsTextThroughTheChooser() throws Exception {
        row(tab(1), 0).findViewById(R.id.img_fav7).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bhojpuri", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the card's text followed by fixed lines that end with the store link.
        assertEquals("Text b.\nDownload the latest Bhojpuri app.\nDownload this at:\n"
                + " http://play.google.com/store/apps/details?id=com.torrerix.bhojpuri", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFloatingButtonPlaysTheLiveNewsChannel() throws Exception {
        activity.findViewById(R.id.floatingActionButton2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("news", intent.getStringExtra("channel"));
        Live_Me live = Robolectric.buildActivity(Live_Me.class, intent).setup().get();
        // The live page's URL arrives asynchronously, so the test polls for it.
        waitFor(() -> loadedUrl(live) != null);
        assertEquals("https://www.youtube.com/embed/live0000001?autoplay=1", loadedUrl(live));
        assertEquals("Live News", live.getTitle());
    }

    @Test
    public void ageShowsTheLargestWholeUnitWithItsPlural() {
        // Worked cases: 25 h gives 1 day because hours are cut down to whole days; 45 days gives 1
        // month and 800 days gives 2 years; 3599 s stays at 59 minutes because it is one second
        // short of an hour.
        assertEquals("1 day ago", frag1_adopter.toDuration(TimeUnit.HOURS.toMillis(25)));
        assertEquals("1 month ago", frag1_adopter.toDuration(TimeUnit.DAYS.toMillis(45)));
        assertEquals("2 years ago", frag1_adopter.toDuration(TimeUnit.DAYS.toMillis(800)));
        assertEquals("59 minutes ago", frag1_adopter.toDuration(TimeUnit.SECONDS.toMillis(3599)));
        assertEquals("1 second ago", frag1_adopter.toDuration(1000));
        // Below one second, at zero and for a negative span such as a timestamp in the future, the
        // text is 0 seconds.
        assertEquals("0 seconds ago", frag1_adopter.toDuration(999));
        assertEquals("0 seconds ago", frag1_adopter.toDuration(0));
        assertEquals("0 seconds ago", frag1_adopter.toDuration(-5000));
    }
}
