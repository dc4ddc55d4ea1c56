/*
 * Checks three things: a subscription play is recorded once per episode, the podcasts list can put
 * the most-played show first, and the database reset empties both the play and item tables. Two
 * shows are subscribed through the show screen and episodes are played from episode screens. The
 * first card is then read under two spinner choices in the list header.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.model.orm.FeedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaysTest {

    private static void play(DatabaseHelper db, String guid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpisodeActivity.class)
                .putExtra("feedItemModel", db.feedItemModelDao().getForKey(guid));
        EpisodeActivity episode = Robolectric.buildActivity(EpisodeActivity.class, intent).setup().get();
        Host.idle();
        episode.findViewById(R.id.buttonPlay).performClick();
        Host.idle();
    }

    private static String firstShow(MainActivity main, int sortPosition) {
        Spinner spinner = ShowActivityTest.row(main, R.id.cardList, 0).findViewById(R.id.spinner);
        // sortPosition is the spinner index; the test uses 0 and 3.
        spinner.setSelection(sortPosition);
        Host.idle();
        // Row 0 holds the spinner, so row 1 is the first show card; its click starts the show
        // screen, and the title of that intent's feedModel extra is returned.
        ShowActivityTest.row(main, R.id.cardList, 1).findViewById(R.id.card_view1).performClick();
        Host.idle();
        return shadowOf(main).getNextStartedActivity().<FeedModel>getParcelableExtra("feedModel").getTitle();
    }

    @Test
    public void playsCountOncePerEpisodeAndSortMostListened() throws Exception {
        Host.startServer();
        Host.bindPlayer(60000);
        PodbyteApplication app = (PodbyteApplication) RuntimeEnvironment.getApplication();
        DatabaseHelper db = app.getDatabaseHelper();
        for (String[] show : new String[][] {{"The Night Kitchen", "kitchen"}, {"Garden Hours", "garden"}}) {
            ShowActivity activity = ShowActivityTest.openShow(show[0], show[1]);
            ShowActivityTest.row(activity, R.id.recycler_view, 0).findViewById(R.id.subscribeButton).performClick();
            Host.idle();
        }
        play(db, "garden-3");
        play(db, "kitchen-1");
        play(db, "kitchen-2");
        // A finished episode leaves the queue; playing it again is a new start.
        app.queueService.removeitem(db.feedItemModelDao().getForKey("garden-3"));
        play(db, "garden-3");
        // Four plays over three distinct episodes leave three records, one for each episode.
        assertEquals(3, db.subscriptionPlayDao().fetchAll().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        // Sort 0 puts Garden Hours first, while sort 3 puts The Night Kitchen first: that show has
        // two recorded plays against Garden Hours' one.
        assertEquals("Garden Hours", firstShow(main, 0));
        assertEquals("The Night Kitchen", firstShow(main, 3));

        // resetForTesting clears the stored plays and items, as the counts below confirm.
        db.resetForTesting();
        assertEquals(0, db.subscriptionPlayDao().fetchAll().size());
        assertEquals(0, db.feedItemModelDao().fetchAll().size());
    }
}
