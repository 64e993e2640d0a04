/*
 * Checks the ringtone screen. firstTone opens it, waits for three tones and keeps the list for
 * later row lookups. The playback test hooks ShadowMediaPlayer creation to record every player and
 * make invalid calls behave as on a device. It registers 500 ms of media for both tone addresses
 * and follows one player from prepare through completion to release when the screen is left. The
 * other tests cover a tone that fails to load, the write-settings permission detour, storing a
 * download in MediaStore as the default ringtone, and the share text.
 */
package com.torrerix.bhojpuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class RingtoneTest extends AppTestBase {
    /**
     * Tone addresses on the local stub. ShadowMediaPlayer needs media info registered for an
     * address before it will accept it as a data source.
     */
    private static final String TONE = "http://localhost:8080/tone1.wav";
    private static final String TONE2 = "http://localhost:8080/tone2.wav";
    private RecyclerView list;

    private View firstTone() throws Exception {
        select(R.id.nav_ringtones);
        list = list(activity.findViewById(R.id.frame));
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return row(list, 0);
    }

    @Test
    public void aPlayTapPreparesThePlayerWithTheTonesAddressAnotherPlaysAfterItAndLeavingReleasesIt() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // With EMULATE, a call made in the wrong state moves the player to ERROR as a real
            // MediaPlayer does, so the state asserts below mean something.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        // MediaInfo(500, 0) describes media 500 ms long that needs no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TONE), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TONE2), new ShadowMediaPlayer.MediaInfo(500, 0));
        View tone = firstTone();
        assertEquals("Tone One", text(tone, R.id.text_title));
        assertEquals("1", text(tone, R.id.txt_num));
        tone.findViewById(R.id.imageButton12).performClick();
        // The newest recorded player is the one the tap created.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(TONE), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        player.invokePreparedListener();
        // Advancing the looper 600 ms, past the 500 ms length, lets the emulated playback finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
        row(list, 1).findViewById(R.id.imageButton12).performClick();
        // The second tap reuses the same player with the new address rather than creating another.
        assertEquals(DataSource.toDataSource(TONE2), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        select(R.id.nav_artists);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // Every player created during the test must be released, not only the last one.
        for (ShadowMediaPlayer made : players) {
            assertEquals(ShadowMediaPlayer.State.END, made.getState());
        }
    }

    @Test
    public void aToneThatCannotBeLoadedHidesItsSpinner() throws Exception {
        // The shadow throws this exception when the first tone's address is set; the spinner must
        // not stay visible afterwards.
        ShadowMediaPlayer.addException(DataSource.toDataSource(TONE), new IOException("not found"));
        View tone = firstTone();
        tone.findViewById(R.id.imageButton12).performClick();
        assertNotEquals(View.VISIBLE, tone.findViewById(R.id.progressBar4).getVisibility());
    }

    @Test
    public void setWithoutThePermissionOpensTheScreenThatGrantsIt() throws Exception {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies the write-settings app op to this app.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        firstTone().findViewById(R.id.imageButton13).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The settings screen opens on this app's own entry, given as a package: URI.
        assertEquals("package:com.torrerix.bhojpuri", intent.getDataString());
        // No default ringtone may be written while the permission is missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setDownloadsTheToneAndMakesItTheDefaultRingtone() throws Exception {
        View bar = firstTone().findViewById(R.id.progressBar5);
        row(list, 0).findViewById(R.id.imageButton13).performClick();
        // The download progress bar shows while the tone is being fetched.
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE) != null);
        // The first insert the app makes through its content resolver describes the new tone.
        ContentValues saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(true, saved.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals("audio/x-wav", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone points at a row under the external audio table.
        assertTrue(tone.toString().startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals("Tone One is set as your ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTonesNameAndAddress() throws Exception {
        firstTone().findViewById(R.id.imageButton14).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tone One\n" + TONE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
