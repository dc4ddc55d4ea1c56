/*
 * Subscribes two served feeds, stores playback progress for two episodes, and checks the main
 * screen's episodes tab. It checks which rows the tab lists and in what order, each row's played
 * mark, and the stream, download and open actions on a row. Rows are read through laidOut, which
 * forces the RecyclerView to lay out so each row has a view. State changes reach the rows only
 * after idling.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.service.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EpisodesTabTest {
    @Test
    public void listsSubscribedEpisodesWithMarksAndRowActions() throws Exception {
        String base = Host.startServer().baseUrl() + "feeds/";
        MediaPlayerService player = Host.bindPlayer(600000);
        Application app = RuntimeEnvironment.getApplication();
        // ShowActivity and EpisodeActivity are constructed without being started, only to get
        // their injected services for setting up stored data.
        ShowActivity show = new ShowActivity();
        PodbyteApplication.inject(app, show);
        show.subscribeService.subscribe(new RxFeedReader(app, base + "garden.xml", false).blockingFirst());
        show.subscribeService.subscribe(new RxFeedReader(app, base + "kitchen.xml", false).blockingFirst());
        // The engines feed is read but not subscribed, so its items are stored yet none of them
        // may appear among the five rows.
        new RxFeedReader(app, base + "engines.xml", false).blockingFirst();
        EpisodeActivity stored = new EpisodeActivity();
        PodbyteApplication.inject(app, stored);
        // 2729000 ms into this 2730 s episode is one second short of the end, yet the row is
        // marked fully played.
        stored.feedItemModelDao.updateElapsedTime(stored.feedItemModelDao.getForKey("garden-2"), 2729000L);
        stored.feedItemModelDao.updateElapsedTime(stored.feedItemModelDao.getForKey("kitchen-1"), 1000000L);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_feed);
        Host.idle();
        RecyclerView list = laidOut(main);
        // Expected rows, newest first across both subscribed feeds, with the played mark of each.
        String[] titles = {"Seeds That Wait", "Rice, Three Ways", "A Bed of Leaves", "Starting Small", "The Last Egg"};
        int[] marks = {R.drawable.episode_unplayed, R.drawable.episode_unplayed, R.drawable.episode_played_100,
                R.drawable.episode_unplayed, R.drawable.episode_played_zero};
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(list, i, R.id.showTitle));
            ImageView mark = list.getChildAt(i).findViewById(R.id.episodeUnplayed);
            assertEquals(marks[i], shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
        // The partly played episode, 1000000 ms in, shows its progress as a pie reading 47.
        assertEquals(47, ((ProgressPieView) list.getChildAt(4).findViewById(R.id.pieProgress)).getProgress());

        list.getChildAt(0).findViewById(R.id.stream).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Host.deliverStartedServices(player);
        assertEquals("garden-3", player.getFeedItem().getGuid());
        assertTrue(player.isPlaying());
        // laidOut is called again so the row rebinds with the playing state before its label is
        // read.
        assertEquals("Pause", text(laidOut(main), 0, R.id.stream));
        list.getChildAt(0).findViewById(R.id.stream).performClick();
        Host.idle();
        assertFalse(player.isPlaying());

        list.getChildAt(1).findViewById(R.id.download).performClick();
        Host.idle();
        // Before completeDownloads the download stays enqueued, so the row reads 0%.
        assertEquals("0%", text(list, 1, R.id.download));
        Host.completeDownloads();
        assertEquals("Delete", text(laidOut(main), 1, R.id.download));
        list.getChildAt(1).findViewById(R.id.download).performClick();
        Host.idle();
        assertEquals("Download", text(laidOut(main), 1, R.id.download));
        // Deleting from the row also clears the stored downloaded flag for that episode.
        assertFalse(stored.feedItemModelDao.getForKey("kitchen-2").isDownloaded());

        list.getChildAt(3).performClick();
        Host.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(EpisodeActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping a row opens the episode screen with that row's episode as a parcelable extra.
        assertEquals("garden-1", ((FeedItemModel) opened.getParcelableExtra("feedItemModel")).getGuid());

        // Leaving the tab ends the rows' download-status subscriptions.
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_podcasts);
        Host.idle();
        assertFalse(stored.downloadService.getStatusSubject().hasObservers());
    }

    /**
     * Measures the list at exactly 1080 by 10000 pixels and lays it out, which is tall enough for
     * each of the five rows to get a child view to read.
     */
    private static RecyclerView laidOut(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.cardList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
