/*
 * Checks feed reading from the served data directory through the app's screens: the show screen's
 * header and episode list, stored durations, pull-to-refresh on the show screen and on the
 * episodes tab, the main screen's timed re-read of subscribed feeds, and OPML import from
 * settings. setUp gives each test a fresh copy of the data. A test can then edit or delete feed
 * files under Host.data to change what the next read sees, which is how refreshes are made to find
 * new episodes or failing feeds. Screen contents are compared as the text dump built by texts.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasario.podbyte.model.Show;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.FeedModel;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Reading feeds (show screen, refreshes) and importing OPML, through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedsTest {
    /**
     * Server root URL for the current test; feeds live under base + feeds/ and art under base +
     * art/.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        // startServer copies the data afresh, so edits from one test do not carry over to the
        // next.
        base = Host.startServer().baseUrl();
        Host.bindPlayer(60000);
    }

    @Test
    public void opensShowFromSearch() {
        ShowActivity show = openShow("garden");
        // Durations show as whole minutes: 1234 s is 20 min, 2730 s is 45 min and 3723 s is 62
        // min.
        assertTrue(texts(show.getWindow().getDecorView()).contains("Garden Hours\nMira Olsen\nSubscribe\n"
                + "Short talks about small gardens.\nEpisodes (3)\n"
                + "Seeds That Wait\nApr 01, 2024\n20 min / 24 kB\n"
                + "A Bed of Leaves\nMar 18, 2024\n45 min / 18 kB\n"
                + "Starting Small\nMar 04, 2024\n62 min / 12 kB\n"));
        // Stored, with the duration forms "1234", "45:30" and "1:02:03" in seconds.
        List<Integer> durations = new ArrayList<>();
        for (FeedItemModel item : show.feedModelDao.getForKey(base + "feeds/garden.xml").getItems()) {
            durations.add(item.getDuration());
        }
        // 45:30 is 45*60+30 = 2730 and 1:02:03 is 3600+120+3 = 3723, while a bare 1234 is already
        // in seconds.
        assertEquals(List.of(1234, 2730, 3723), durations);
        durations.clear();
        // feedItemsForUrls must return the same items in the same order as the feed's own item
        // list.
        for (FeedItemModel item : show.feedModelDao.feedItemsForUrls(List.of(base + "feeds/garden.xml"))) {
            durations.add(item.getDuration());
        }
        assertEquals(List.of(1234, 2730, 3723), durations);
        // A feed with no stored items has no latest guid.
        assertEquals(null, show.feedModelDao.latestPublishedGuid(FeedModel.modelFromShow(new Show("kitchen", base + "feeds/kitchen.xml", ""))));
    }

    @Test
    public void emptyDurationReadsAsNone() throws Exception {
        File file = new File(Host.data, "feeds/kitchen.xml");
        // With the kitchen feed's 38:15 duration blanked, that episode must show its size without
        // any minutes.
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("38:15", "")
                .getBytes(StandardCharsets.UTF_8));
        String shown = texts(openShow("kitchen").getWindow().getDecorView());
        assertTrue(shown, shown.contains("Episodes (2)\nRice, Three Ways\nMar 26, 2024\n20 kB\nThe Last Egg\n"));
    }

    @Test
    public void pullToRefreshOnShow() throws Exception {
        ShowActivity show = openShow("garden");
        SwipeRefreshLayout swipe = show.findViewById(R.id.swipeRefresh);
        // The served feed gains a playable fourth item and a notes-only item without an enclosure.
        addEpisode("garden", "garden-4", "Rain Barrels");
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        String refreshed = texts(show.getWindow().getDecorView());
        // The count is four, not five, because the notes-only item is skipped; the new item leads,
        // showing 75:00 as 75 min and 30000 bytes as 30 kB.
        assertTrue(refreshed, refreshed.contains("Episodes (4)\nRain Barrels\nApr 15, 2024\n75 min / 30 kB\nSeeds That Wait\n"));
        // With the feed file gone the next read fails, yet the spinner must still stop and the
        // list stay as it was.
        new File(Host.data, "feeds/garden.xml").delete();
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        assertEquals(refreshed, texts(show.getWindow().getDecorView()));
    }

    @Test
    public void swipeOnEpisodesTab() throws Exception {
        subscribe(openShow("garden"));
        subscribe(openShow("kitchen"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_feed).performClick();
        Host.idle();
        addEpisode("garden", "garden-4", "Rain Barrels");
        // One feed gains an episode while the other fails to load; the tab must show the new
        // episode and keep the failed feed's stored ones.
        new File(Host.data, "feeds/kitchen.xml").delete();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        assertTrue(texts(main.getWindow().getDecorView()).matches("(?s).*Rain Barrels\nGarden Hours\n75 min / 30 kB\n.*"
                + "Seeds That Wait\nGarden Hours\n.*Rice, Three Ways\nThe Night Kitchen\n.*"));
    }

    @Test
    public void mainRereadsSubscribedFeedsAtMostOncePer15Minutes() throws Exception {
        ShowActivity show = openShow("garden");
        subscribe(show);
        addEpisode("garden", "garden-4", "Rain Barrels");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        // Building the main screen re-reads subscribed feeds and picks up the added episode: three
        // plus one.
        assertEquals(4, show.feedModelDao.getForKey(base + "feeds/garden.xml").getItems().size());
        addEpisode("garden", "garden-5", "Compost");
        // A resume within 15 minutes of the last re-read leaves the store at four.
        main.pause().resume();
        Host.idle();
        assertEquals(4, show.feedModelDao.getForKey(base + "feeds/garden.xml").getItems().size());
        // Moving the last re-read 16 minutes back makes the next resume read again and store the
        // fifth item.
        main.get().settingService.setLastAutoRefreshTime(System.currentTimeMillis() - 16 * 60 * 1000);
        main.pause().resume();
        Host.idle();
        assertEquals(5, show.feedModelDao.getForKey(base + "feeds/garden.xml").getItems().size());
    }

    @Test
    public void importsOpmlFromSettings() throws Exception {
        File opml = new File(Host.data, "picked.opml");
        // The OPML is copied from the server into a local file, so the picker answer can carry a
        // file URI.
        try (InputStream in = new URL(base + "podcasts.opml").openStream()) {
            Files.copy(in, opml.toPath());
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Host.idle();
        ((RecyclerView) settings.findViewById(R.id.recycler)).getChildAt(3).performClick();
        Host.idle();
        // Clicking the fourth settings row starts the import, which asks for a document through
        // startActivityForResult; the test then answers the way a picker would.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(opml)));
        Host.idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        Set<String> podcasts = new TreeSet<>();
        // Each of the three podcast cards opens a show screen, and the collected titles must be
        // exactly the three imported feeds.
        for (int card : new int[] {R.id.card_view1, R.id.card_view2, R.id.card_view3}) {
            main.findViewById(card).performClick();
            Host.idle();
            podcasts.add(shadowOf(main).getNextStartedActivity().<FeedModel>getParcelableExtra("feedModel").getTitle());
        }
        assertEquals(Set.of("Garden Hours", "Small Engines", "The Night Kitchen"), podcasts);
        main.findViewById(R.id.navigation_feed).performClick();
        Host.idle();
        // After the import, the episodes tab also lists the engines feed's episodes.
        assertTrue(texts(main.getWindow().getDecorView()).matches("(?s).*Spark Plugs\nSmall Engines\n.*"
                + "Seeds That Wait\nGarden Hours\n.*Rice, Three Ways\nThe Night Kitchen\n.*"));
    }

    /**
     * Opens the show screen for one served feed and idles so its feed read finishes before the
     * test looks at it.
     */
    private ShowActivity openShow(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("show", new Show(name, base + "feeds/" + name + ".xml", base + "art/" + name + ".png"));
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        Host.idle();
        return show;
    }

    /** Taps Subscribe; the idle lets ButterKnife take the next tap. */
    private static void subscribe(ShowActivity show) {
        show.findViewById(R.id.subscribeButton).performClick();
        Host.idle();
    }

    /** What the layout does when a pull ends: shows the spinner and tells the screen's listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is private to SwipeRefreshLayout, so the screen's listener is read by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        Host.idle();
    }

    /** Puts a new first item (75:00 long) into the served feed, and an item without enclosure, which the app skips. */
    private static void addEpisode(String feed, String guid, String title) throws Exception {
        File file = new File(Host.data, "feeds/" + feed + ".xml");
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // replaceFirst inserts the new items before the feed's first existing item, so the
        // playable new one comes first.
        Files.write(file.toPath(), xml.replaceFirst("<item>", "<item><guid>" + guid + "</guid><title>" + title
                + "</title><pubDate>Mon, 15 Apr 2024 07:30:00 GMT</pubDate><description>New</description>"
                + "<enclosure url=\"{base}audio/" + guid + ".mp3\" length=\"30000\" type=\"audio/mpeg\"/>"
                + "<itunes:duration>75:00</itunes:duration></item><item><guid>" + guid + "-notes</guid>"
                + "<title>Notes only</title><pubDate>Mon, 15 Apr 2024 07:30:00 GMT</pubDate></item><item>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The visible texts under view, one a line, in layout order. */
    private static String texts(View view) {
        // Builds the text depth-first, so a view's own text comes before its children's; views
        // that are not shown, or whose text is empty, add nothing.
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
