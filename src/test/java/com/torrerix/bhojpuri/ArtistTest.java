/*
 * Checks the artists screen against the stub server. firstArtist opens the artists tab, waits for
 * its three rows and checks the first card. One test follows the first artist through its button
 * and checks the rows stored in ViaMusic_Database, the button tint and the toasts. The other
 * follows a card tap into Hot_video and a video tap on to Video_player: it reads each started
 * intent and builds the next activity from it.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.torrerix.bhojpuri.activity.Hot_video;
import com.torrerix.bhojpuri.activity.Video_player;
import com.torrerix.bhojpuri.util.ViaMusic_Database;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ArtistTest extends AppTestBase {

    private View firstArtist() throws Exception {
        select(R.id.nav_artists);
        RecyclerView list = list(activity.findViewById(R.id.frame));
        // The stub serves three artists, and the list fills asynchronously, so the count is
        // polled.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View artist = row(list, 0);
        assertEquals("Pawan Singh", text(artist, R.id.textView13));
        assertEquals("12 Videos", text(artist, R.id.textView4));
        return artist;
    }

    @Test
    public void followSavesTheArtistOnceAndSaysWhenItIsAlreadyAdded() throws Exception {
        View artist = firstArtist();
        ImageButton follow = artist.findViewById(R.id.img_fav7);
        ViaMusic_Database db = new ViaMusic_Database(activity);
        // Each Robolectric test starts with fresh app storage, so no artist is followed yet.
        assertEquals(0, db.ceckFol("1"));
        assertNull(follow.getColorFilter());
        // the clock of a phone has run for more than the one-second tap guard since it started
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        follow.performClick();
        assertEquals(1, db.ceckFol("1"));
        assertNotNull(follow.getColorFilter());
        assertEquals("This One Added To Your Following", ShadowToast.getTextOfLatestToast());
        // A second tap inside the guard window is dropped: no new toast appears, and the count
        // below stays at one row.
        follow.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Past the window the button acts again; the stored row now makes it report the artist as
        // already followed instead of inserting a second row.
        follow.performClick();
        assertEquals("This is already added To Following", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.ceckFol("1"));
        assertEquals(0, db.ceckFol("2"));
        // the followed card, reused for an artist not followed, loses its tint
        RecyclerView list = (RecyclerView) artist.getParent();
        // Rebinding the same holder to position 1 mimics recycling; the artist at position 1 is
        // not followed.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals("Khesari Lal", text(artist, R.id.textView13));
        assertNull(follow.getColorFilter());
    }

    @Test
    public void aCardOpensTheArtistsVideosAndAVideoOpensThePlayer() throws Exception {
        firstArtist().findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("artist_id"));
        assertEquals("1", intent.getStringExtra("tabid"));
        assertEquals("Pawan Singh", intent.getStringExtra("artist_name"));
        // Robolectric only records the started intent, so the test launches Hot_video itself with
        // it.
        Hot_video hot = Robolectric.buildActivity(Hot_video.class, intent).setup().get();
        assertEquals("Pawan Singh", hot.getTitle());
        RecyclerView videos = hot.findViewById(R.id.recycler_view);
        // The stub lists five videos for this artist.
        waitFor(() -> videos.getAdapter().getItemCount() == 5);
        row(videos, 0).performClick();
        Intent play = shadowOf(hot).getNextStartedActivity();
        assertEquals(Video_player.class.getName(), play.getComponent().getClassName());
        assertEquals("vid00000001", play.getStringExtra("youtube_id"));
        assertEquals("Bhojpuri Song 1", play.getStringExtra("title"));
    }
}
