/*
 * Drives the full player screen for one episode of the kitchen feed. Play is pressed on the
 * episode screen, and the player screen is built from the intent that click started. Its labels,
 * seek bar, skip buttons, play/pause toggle and speed dialog are then checked against the bound
 * player's state. Every click is followed by an idle so the player's callbacks reach the views
 * before the assertions run.
 */
package com.quasario.podbyte;

import static com.quasario.podbyte.EpisodeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.service.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    @Test
    public void showsEpisodeControlsPlaybackAndSetsSpeed() throws Exception {
        String url = Host.startServer().baseUrl() + "feeds/kitchen.xml";
        MediaPlayerService player = Host.bindPlayer(600000);
        Application app = RuntimeEnvironment.getApplication();
        EpisodeActivity episode = Robolectric.buildActivity(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("feedItemModel", new RxFeedReader(app, url, false).blockingFirst().getItems().iterator().next())).setup().get();
        episode.findViewById(R.id.buttonPlay).performClick();
        Host.deliverStartedServices(player);
        // Building the screen from getNextStartedActivity gives it the same extras the play click
        // put in its intent.
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, shadowOf(episode).getNextStartedActivity()).setup().get();
        Host.idle();
        assertEquals(player.getFeedItem().getTitle(), text(screen, R.id.episodeName));
        assertEquals("The Night Kitchen", text(screen, R.id.showName));
        // -1 means the drawable was not created from a resource id, so the show image was not set
        // from a drawable resource.
        assertEquals(-1, shadowOf(((ImageView) screen.findViewById(R.id.showImage)).getDrawable()).getCreatedFromResId());
        assertEquals(600000, ((SeekBar) screen.findViewById(R.id.seekBar)).getMax());
        // The 600000 ms passed to bindPlayer shows as the seek bar's maximum and as 10:00.
        assertEquals("10:00", text(screen, R.id.rightDuration));

        screen.findViewById(R.id.ff).performClick();
        Host.idle();
        // Fast-forward from near the start moves the position at least 20 seconds.
        assertTrue(player.getProgress() >= 20000);
        // Only "00:2" is compared, because the exact seconds after the jump can vary.
        assertEquals("00:2", text(screen, R.id.leftDuration).substring(0, 4));
        // A touch on the seek bar released without a drag keeps the position.
        SeekBar bar = screen.findViewById(R.id.seekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Host.idle();
        assertTrue(player.getProgress() >= 20000);
        screen.findViewById(R.id.rw).performClick();
        Host.idle();
        // Rewinding from just over 20 seconds lands below 20000 ms.
        assertTrue(player.getProgress() < 20000);
        screen.findViewById(R.id.playpause).performClick();
        Host.idle();
        assertFalse(player.isPlaying());
        screen.findViewById(R.id.playpause).performClick();
        Host.idle();
        assertTrue(player.isPlaying());

        assertEquals("Speed 1.0x", text(screen, R.id.effectsText));
        screen.findViewById(R.id.buttonEffects).performClick();
        Host.idle();
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("speedSelection")).getDialog();
        SeekBar speed = dialog.findViewById(R.id.speedSeek);
        // Progress 15 on the speed bar gives 2.0x and progress 0 gives 0.5x, as the checks below
        // confirm.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 15, true);
        Host.idle();
        // A delta of 0 requires an exact float match.
        assertEquals(2.0f, player.getSpeed(), 0);
        assertEquals("Speed 2.0x", text(screen, R.id.effectsText));
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 0, true);
        Host.idle();
        assertEquals("Speed 0.5x", text(screen, R.id.effectsText));
    }
}
