/*
 * Robolectric tests of the show screen against the local test server, plus two helpers other tests
 * reuse. openShow builds the screen the way search and discovery do. row lays out a RecyclerView
 * at a fixed size so a row's view holder exists before it is read. The tests cover the title,
 * artwork and episode count, a subscribe and unsubscribe round trip that also updates the main
 * screen, and a feed that is absent at first but loads on refresh.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.model.Show;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    /** Opens the show screen as search and discovery do, with a catalog show in the "show" extra. */
    static ShowActivity openShow(String name, String file) throws Exception {
        // Feed and art URLs are built under the base from the file stem; for example, "garden"
        // gives feeds/garden.xml and art/garden.png.
        String base = System.getProperty("podbyte.itunes.url");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("show", new Show(name, base + "feeds/" + file + ".xml", base + "art/" + file + ".png"));
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        Host.idle();
        return activity;
    }

    static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Measuring and laying out the list at 1080 by 4000 pixels makes it bind rows, so the
        // holder looked up below exists for the positions the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void opensShowWithNameAndArt() throws Exception {
        Host.startServer();
        ShowActivity activity = openShow("Garden Hours", "garden");
        assertEquals("Garden Hours", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        Drawable art = ((ImageView) activity.findViewById(R.id.podcastImage)).getDrawable();
        // A BitmapDrawable that was not made from the test_image resource shows the artwork came
        // from the art URL.
        assertTrue(art instanceof BitmapDrawable);
        assertNotEquals(R.drawable.test_image, shadowOf(art).getCreatedFromResId());
        // Row 1 is the episodes heading, and the garden feed has three items.
        assertEquals("Episodes (3)", ((TextView) row(activity, R.id.recycler_view, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void subscribeAndUnsubscribe() throws Exception {
        Host.startServer();
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = ((PodbyteApplication) app).getDatabaseHelper();
        ShowActivity show = openShow("Garden Hours", "garden");
        String feedUrl = System.getProperty("podbyte.itunes.url") + "feeds/garden.xml";
        View header = row(show, R.id.recycler_view, 0);
        assertEquals("Subscribe", ((TextView) header.findViewById(R.id.subscribeButtonText)).getText().toString());

        header.findViewById(R.id.subscribeButton).performClick();
        Host.idle();
        assertEquals("Unsubscribe", ((TextView) row(show, R.id.recycler_view, 0).findViewById(R.id.subscribeButtonText)).getText().toString());
        assertTrue(db.subscriptionDao().isSubscribed(feedUrl));
        ((PodbyteApplication) app).queueService.addFeeditem(db.feedItemModelDao().getForKey("garden-1"));
        // Queuing an episode of the subscribed show records one play.
        assertEquals(1, db.subscriptionPlayDao().fetchAll().size());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        // With a subscription stored, the main screen hides its empty view.
        assertEquals(View.GONE, main.get().findViewById(R.id.noContentView).getVisibility());
        row(main.get(), R.id.cardList, 1).findViewById(R.id.card_view1).performClick();
        Host.idle();
        // The main screen is paused and stopped while the show screen is on top, so resuming it
        // later must pick up the unsubscribe.
        main.pause().stop();
        // The show screen is built from the intent the card click started, as a real tap would
        // launch it.
        show = Robolectric.buildActivity(ShowActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        Host.idle();
        assertEquals("Garden Hours", ((Toolbar) show.findViewById(R.id.toolbar)).getTitle().toString());
        row(show, R.id.recycler_view, 0).findViewById(R.id.subscribeButton).performClick();
        Host.idle();
        assertEquals("Subscribe", ((TextView) row(show, R.id.recycler_view, 0).findViewById(R.id.subscribeButtonText)).getText().toString());
        assertFalse(db.subscriptionDao().isSubscribed(feedUrl));
        // Unsubscribing also removes the show's recorded plays.
        assertEquals(0, db.subscriptionPlayDao().fetchAll().size());
        main.start().resume();
        Host.idle();
        // Back on the main screen, no subscription is left, so the empty view shows.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.noContentView).getVisibility());
    }

    @Test
    public void showWhoseFeedFailedLoadsOnPullAndSubscribes() throws Exception {
        Host.startServer();
        // Moving the feed file aside means the first load finds no feed; it is put back before the
        // refresh.
        File feed = new File(Host.data, "feeds/garden.xml"), aside = new File(Host.data, "garden.xml");
        assertTrue(feed.renameTo(aside));
        ShowActivity show = openShow("Garden Hours", "garden");
        // With the feed back in place, the refresh listener is read from SwipeRefreshLayout's
        // private mListener field and called directly, as a pull gesture would, and the idle lets
        // the reload finish.
        assertTrue(aside.renameTo(feed));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(show.swipeRefresh, "mListener")).onRefresh();
        Host.idle();
        // The subscription is confirmed in the database, not only on the button.
        row(show, R.id.recycler_view, 0).findViewById(R.id.subscribeButton).performClick();
        Host.idle();
        assertTrue(((PodbyteApplication) RuntimeEnvironment.getApplication()).getDatabaseHelper().subscriptionDao()
                .isSubscribed(System.getProperty("podbyte.itunes.url") + "feeds/garden.xml"));
    }
}
