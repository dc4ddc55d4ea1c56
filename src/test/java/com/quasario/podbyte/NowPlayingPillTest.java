/*
 * Follows the now-playing pill on the discover screen through a whole playback. The pill is hidden
 * while nothing is loaded. It appears with the episode's title and time once play starts from an
 * episode screen, and its button pauses and resumes the bound player. A tap on it opens the player
 * screen, and it hides again after the episode leaves the queue and the service is started once
 * more.
 */
package com.quasario.podbyte;

import static com.quasario.podbyte.EpisodeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.service.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingPillTest {
    @Test
    public void showsPlayingEpisodeControlsItAndHidesWhenNothingIsLoaded() throws Exception {
        String url = Host.startServer().baseUrl() + "feeds/engines.xml";
        MediaPlayerService player = Host.bindPlayer(600000);
        Application app = RuntimeEnvironment.getApplication();
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        Host.idle();
        View pill = discover.findViewById(R.id.pillContainer);
        assertEquals(View.GONE, pill.getVisibility());

        // The first item of the served feed is passed in the same "feedItemModel" extra the
        // episode screen reads.
        EpisodeActivity episode = Robolectric.buildActivity(EpisodeActivity.class, new Intent(app, EpisodeActivity.class)
                .putExtra("feedItemModel", new RxFeedReader(app, url, false).blockingFirst().getItems().iterator().next())).setup().get();
        episode.findViewById(R.id.buttonPlay).performClick();
        // The pill is checked only after the started-service requests and the queued main-thread
        // work have been processed.
        Host.deliverStartedServices(player);
        Host.idle();
        assertEquals(View.VISIBLE, pill.getVisibility());
        assertEquals(player.getFeedItem().getTitle(), text(discover, R.id.showTitle));
        // The pattern accepts 09:50 through 09:59, a time just under the ten minutes (600000 ms)
        // passed to bindPlayer.
        assertTrue(text(discover, R.id.showTime).matches("09:5\\d"));

        discover.findViewById(R.id.playPause).performClick();
        Host.idle();
        assertFalse(player.isPlaying());
        discover.findViewById(R.id.playPause).performClick();
        Host.idle();
        assertTrue(player.isPlaying());
        pill.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());

        // Removing the playing item from the queue and starting the service again leaves nothing
        // loaded, so the pill must hide.
        episode.queueService.removeitem(player.getFeedItem());
        MediaPlayerService.startService(app);
        Host.deliverStartedServices(player);
        assertEquals(View.GONE, pill.getVisibility());
    }
}
