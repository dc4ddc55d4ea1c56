/*
 * Robolectric tests of the discovery screen, opened from the main screen's add button against a
 * stub server and a bound player from Host. They check the rendered sections and their order, that
 * failures hide the spinner, and that taps open ShowActivity with the right Show extra. They also
 * check how search lists results, swaps the two lists and the player pill, and times its queries
 * under test schedulers.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.model.Show;
import com.quasario.podbyte.service.MediaPlayerService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The tall screen qualifier gives the lists room to lay out every row, so text walks and view
 * holder lookups find rows far down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoverActivityTest {
    private StubServer server;
    private MediaPlayerService player;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test gets its own server and player.
        server = Host.startServer();
        player = Host.bindPlayer(60000);
    }

    /** Starts the screen as the Podcasts tab's add button does. */
    private static DiscoverActivity openDiscover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main screen finish pending work before the add button is tapped.
        Host.idle();
        main.findViewById(R.id.fab).performClick();
        // Robolectric records the start instead of launching it, so the discovery screen is built
        // here from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoverActivity.class.getName(), intent.getComponent().getClassName());
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class, intent).setup().get();
        Host.idle();
        return discover;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        // Walks depth first, parent before children, so the list follows screen order and the
        // assertions check order as well as content.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for rows that are not laid out, which would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and checks that it opened the named show's screen. */
    private static Intent tapOpens(View view, String show) {
        view.performClick();
        // Each read consumes one recorded start, so successive taps are checked one by one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(show, intent.<Show>getParcelableExtra("show").getName());
        return intent;
    }

    private static void type(SearchView search, String text) {
        // Passing false changes the text without submitting, as typing would.
        search.setQuery(text, false);
        Host.idle();
    }

    @Test
    public void addButtonOpensDiscoverySections() {
        DiscoverActivity discover = openDiscover();
        // Each section title is followed by its items' text, and a show can appear in several
        // sections.
        assertEquals(Arrays.asList("Featured", "Garden Hours", "The Night Kitchen", "Small Engines", "New episodes",
                "Spark Plugs", "Small Engines", "Seeds That Wait", "Garden Hours", "All shows", "Garden Hours", "Mira Olsen",
                "Small Engines", "Priya Nand", "The Night Kitchen", "Tomas Reyes"), texts(discover.discoveryRecyclerView, new ArrayList<>()));
        assertEquals(View.GONE, discover.progressBar.getVisibility());

        // A section after the shows list keeps its own rows.
        Collections.rotate(discover.discoveryPageRecyclerViewAdapter.getModel().getOrder(), -1);
        // The order list is changed in place, so the adapter must be told before it redraws.
        discover.discoveryPageRecyclerViewAdapter.notifyDataSetChanged();
        Host.idle();
        assertEquals(Arrays.asList("New episodes", "Spark Plugs", "Small Engines", "Seeds That Wait", "Garden Hours",
                "All shows", "Garden Hours", "Mira Olsen", "Small Engines", "Priya Nand", "The Night Kitchen", "Tomas Reyes",
                "Featured", "Garden Hours", "The Night Kitchen", "Small Engines"), texts(discover.discoveryRecyclerView, new ArrayList<>()));
    }

    @Test
    public void failingBackendHidesSpinner() {
        // Both call factories read these properties when they are constructed, so the properties
        // are set before the screen opens. The missing/ prefix makes every call fail.
        System.setProperty("podbyte.backend.url", server.baseUrl() + "missing/");
        System.setProperty("podbyte.itunes.url", server.baseUrl() + "missing/");
        DiscoverActivity discover = openDiscover();
        assertEquals(0, discover.discoveryRecyclerView.getChildCount());
        assertEquals(View.GONE, discover.progressBar.getVisibility());
        // So does a failing search.
        MenuItem item = searchItem(discover);
        item.expandActionView();
        type((SearchView) item.getActionView(), "kitchen");
        assertEquals(View.GONE, discover.progressBar.getVisibility());
    }

    @Test
    public void discoveryItemsOpenTheirShows() {
        RecyclerView list = openDiscover().discoveryRecyclerView;
        // Rows 1 and 3 hold several items, so a child view is tapped; row 8 is tapped as a whole.
        tapOpens(((ViewGroup) row(list, 1)).getChildAt(1), "The Night Kitchen");
        tapOpens(((ViewGroup) row(list, 3)).getChildAt(0), "Small Engines");
        tapOpens(row(list, 8), "The Night Kitchen");
    }

    private static MenuItem searchItem(DiscoverActivity discover) {
        // The search item lives on the toolbar that serves as the action bar.
        return ((Toolbar) discover.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().findItem(R.id.app_bar_search);
    }

    @Test
    public void searchListsMatchingShows() throws Exception {
        DiscoverActivity discover = openDiscover();
        View pill = discover.findViewById(R.id.pillContainer);
        MenuItem item = searchItem(discover);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        type(search, "kitchen");
        assertEquals(1, discover.recyclerView.getChildCount());
        View row = row(discover.recyclerView, 0);
        assertEquals(Arrays.asList("The Night Kitchen", "Tomas Reyes"), texts(row, new ArrayList<>()));
        // Picasso hands finished images over after a delay on the device's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.idle();
        assertNotNull(((ImageView) row.findViewById(R.id.showImage)).getDrawable());
        // The returned intent is reused to open that show's screen.
        Intent show = tapOpens(row, "The Night Kitchen");

        // Plays an episode of that show, so the pill shows.
        Robolectric.buildActivity(ShowActivity.class, show).setup();
        Host.idle();
        // The episode is loaded from the database by its guid after the show screen has run.
        Intent episode = new Intent(discover, EpisodeActivity.class).putExtra("feedItemModel",
                ((PodbyteApplication) RuntimeEnvironment.getApplication()).getDatabaseHelper().feedItemModelDao().getForKey("kitchen-1"));
        Robolectric.buildActivity(EpisodeActivity.class, episode).setup().get().findViewById(R.id.buttonPlay).performClick();
        Host.deliverStartedServices(player);
        // zzz matches no show, so the list empties while the player is active.
        type(search, "zzz");
        assertEquals(0, discover.recyclerView.getChildCount());

        item.collapseActionView();
        Host.idle();
        // Collapsing brings back the discovery list and the pill; expanding again hides both.
        assertEquals(View.GONE, discover.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, discover.discoveryRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, pill.getVisibility());
        item.expandActionView();
        Host.idle();
        assertEquals(View.VISIBLE, discover.recyclerView.getVisibility());
        assertEquals(View.GONE, discover.discoveryRecyclerView.getVisibility());
        assertEquals(View.GONE, pill.getVisibility());
    }

    @Test
    public void searchQueriesOncePerPauseAndClears() {
        DiscoverActivity discover = openDiscover();
        MenuItem item = searchItem(discover);
        // The search's debounce takes its clock from the computation scheduler when the search opens.
        TestScheduler clock = new TestScheduler();
        // Swapped in only while the search opens, then reset so other work keeps the real
        // schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        item.expandActionView();
        RxJavaPlugins.reset();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("e", false);
        // Debounce example: "e" goes in at 0 ms and "engines" at 150 ms. 199 ms after that nothing
        // has run, and at 200 ms after the last change one query for engines goes out, so "e" is
        // never searched.
        clock.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        search.setQuery("engines", false);
        clock.advanceTimeBy(199, TimeUnit.MILLISECONDS);
        Host.idle();
        assertEquals(View.GONE, discover.progressBar.getVisibility());
        assertEquals(0, discover.recyclerView.getChildCount());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        Host.idle();
        assertEquals(Arrays.asList("Small Engines", "Priya Nand"), texts(discover.recyclerView, new ArrayList<>()));
        // Clearing the text empties the list once the 200 ms pause passes.
        search.setQuery("", false);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        Host.idle();
        assertEquals(0, discover.recyclerView.getChildCount());

        // A response held back until after the text is cleared leaves the list empty.
        TestScheduler late = new TestScheduler();
        // Holding main-thread delivery on late keeps the kitchen response from arriving until
        // after the text is cleared.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> late);
        search.setQuery("kitchen", false);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        Host.idle();
        // Reset before clearing, so the clear itself is delivered normally.
        RxAndroidPlugins.reset();
        search.setQuery("", false);
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        Host.idle();
        // Releases the stale kitchen response, and the list must stay empty.
        late.triggerActions();
        Host.idle();
        assertEquals(0, discover.recyclerView.getChildCount());
    }
}
