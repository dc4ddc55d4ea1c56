/*
 * Opens the episode screen for one episode of the served garden feed and checks its details, then
 * queueing, playing and pausing against the player service bound by Host.bindPlayer. Player
 * commands leave the screen as started-service intents. Host.deliverStartedServices hands these to
 * the service before the player's state is checked.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.service.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EpisodeActivityTest {
    @Test
    public void showsEpisodeQueuesAndPlaysAndPauses() throws Exception {
        String url = Host.startServer().baseUrl() + "feeds/garden.xml";
        // 600000 ms is the length Robolectric's media player reports for any source.
        MediaPlayerService player = Host.bindPlayer(600000);
        Application app = RuntimeEnvironment.getApplication();
        FeedItemModel item = new RxFeedReader(app, url, false).blockingFirst().getItems().stream()
                .filter(i -> i.getGuid().equals("garden-3")).findFirst().get();
        ActivityController<EpisodeActivity> controller = Robolectric.buildActivity(EpisodeActivity.class,
                new Intent(app, EpisodeActivity.class).putExtra("feedItemModel", item)).setup();
        EpisodeActivity screen = controller.get();
        // Host.idle lets the screen's background work and posted updates finish before its fields
        // are read.
        Host.idle();
        assertEquals("Seeds That Wait", text(screen, R.id.episodeTitle));
        assertEquals("Garden Hours", text(screen, R.id.showName));
        assertEquals("Apr 01, 2024", text(screen, R.id.episodeDate));
        // The stored 1234 s shows in whole minutes, 20.57 cut to 20, and the 24000-byte file shows
        // as 24 kB.
        assertEquals("20 min / 24 kB", text(screen, R.id.episodeSize));
        assertTrue(text(screen, R.id.episodeDescription).startsWith("Why some seeds sleep for years."));
        assertEquals("Unplayed", text(screen, R.id.episodeStatus));

        screen.findViewById(R.id.addQueueButton).performClick();
        Host.deliverStartedServices(player);
        // Queueing only adds the episode and nothing starts playing, so the button still offers
        // Stream.
        assertEquals("Added to queue", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPlaying());
        assertEquals("Stream", text(screen, R.id.streamText));

        screen.findViewById(R.id.buttonPlay).performClick();
        // Play both opens the player screen and starts the service, and the service sees that
        // start only after deliverStartedServices.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        Host.deliverStartedServices(player);
        assertTrue(player.isPlaying());
        assertEquals("garden-3", player.getFeedItem().getGuid());
        assertEquals("Pause", text(screen, R.id.streamText));

        // Tapping again pauses the same player, and the label goes back to Stream.
        screen.findViewById(R.id.buttonPlay).performClick();
        Host.idle();
        assertFalse(player.isPlaying());
        assertEquals("Stream", text(screen, R.id.streamText));

        // Leaving and returning keeps no player-state subscription while the screen is away. Checked
        // before idling: Robolectric, unlike a device, also reports a disconnect after unbinding.
        controller.pause().resume();
        Host.idle();
        controller.pause();
        assertFalse(player.getStateSubject().hasObservers());
    }

    /**
     * Reads a TextView's text on any screen; DownloadsTest uses it too.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
