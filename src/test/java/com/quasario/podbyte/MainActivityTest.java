/*
 * Robolectric tests of the main screen. One test checks that it opens on the podcasts tab with a
 * three-item bottom bar. The other checks that recreating the activity keeps a single fragment and
 * restores the tab last chosen, together with that tab's title.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quasario.podbyte.fragment.EpisodesFragment;
import com.quasario.podbyte.fragment.PodcastsFragment;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnPodcastsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper's queued tasks lets posted fragment transactions finish before
        // the fragment and the title are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Podcasts", activity.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PodcastsFragment);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        assertEquals(3, nav.getMenu().size());
        assertEquals("Europe/Paris", DateTimeZone.forID("Europe/Paris").getID());
    }

    @Test
    public void recreationKeepsOneFragmentAndTheTabTitle() {
        Host.bindPlayer(60000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After a recreate the restored fragment must not be joined by a second one added on top,
        // so the manager holds exactly one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_feed);
        // Idling commits the switch to the feed tab before the second recreate, so the state saved
        // at that point carries the Episodes tab.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Episodes", controller.get().getTitle().toString());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof EpisodesFragment);
    }
}
