/*
 * Opens PlayerActivity's queue page over a three-item queue and checks it against playback. The
 * playing row is bold. Tapping a row, media next and previous, and the headset hook change or
 * toggle what plays. Removing rows shrinks the list, and removing the last row stops playback. The
 * page stops observing the queue once it is stopped. screen() delivers pending service starts
 * before it reads the rows, and remove() goes through the long-press menu.
 */
package com.quasario.podbyte.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.Host;
import com.quasario.podbyte.PlayerActivity;
import com.quasario.podbyte.R;
import com.quasario.podbyte.rxjava.RxFeedReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QueuePageTest {
    private MediaPlayerService service;
    private RecyclerView list;

    /** The rows' titles, the active row's (own layout, bold title) in brackets, then what plays. */
    private String screen() {
        // Pending start commands are delivered first, so the rows reflect the latest playback
        // state.
        Host.deliverStartedServices(service);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.episodeName);
            b.append(title.getTypeface().getStyle() == Typeface.BOLD ? "[" + title.getText() + "] " : title.getText() + " ");
        }
        // The title after ">" is the service's current item, which stays set even after the queue
        // is emptied.
        return b + "> " + service.getFeedItem().getTitle();
    }

    private void remove(int row) {
        list.getChildAt(row).performLongClick();
        // The long-press menu is the latest dialog, and its first entry must be the removal.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove from queue", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu.getListView()).performItemClick(0);
        Host.idle();
    }

    @Test
    public void queuePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = Host.startServer().baseUrl();
        service = Host.bindPlayer(60000);
        new RxFeedReader(app, base + "feeds/garden.xml", false).blockingFirst();
        // Queued in this order: Seeds That Wait, A Bed of Leaves, Starting Small.
        for (String guid : new String[]{"garden-3", "garden-2", "garden-1"}) {
            service.queueService.addFeeditem(service.feedItemModelDao.getForKey(guid));
        }
        MediaPlayerService.startService(app);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerActivity activity = controller.get();
        // The header opens the queue list, and idling lets it fill and lay out before rows are
        // read.
        activity.findViewById(R.id.queueHeaderContainer).performClick();
        Host.idle();
        list = activity.findViewById(R.id.recycler_view_queue);
        assertEquals("[Seeds That Wait] A Bed of Leaves Starting Small > Seeds That Wait", screen());

        list.getChildAt(2).performClick();
        Host.idle();
        assertEquals("Seeds That Wait A Bed of Leaves [Starting Small] > Starting Small", screen());

        // Next from the last row wraps to the first, and Previous from the first wraps back to the
        // last.
        Host.pressMediaButton(service.mediaSessionCompat, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("[Seeds That Wait] A Bed of Leaves Starting Small > Seeds That Wait", screen());
        Host.pressMediaButton(service.mediaSessionCompat, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("Seeds That Wait A Bed of Leaves [Starting Small] > Starting Small", screen());
        // The headset hook toggles between pause and play.
        Host.pressMediaButton(service.mediaSessionCompat, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(service.isPlaying());
        Host.pressMediaButton(service.mediaSessionCompat, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(service.isPlaying());

        // Removing rows that are not playing keeps playback going; removing the last remaining,
        // playing row stops it.
        remove(2);
        assertEquals("[Seeds That Wait] A Bed of Leaves > Seeds That Wait", screen());
        remove(1);
        assertEquals("[Seeds That Wait] > Seeds That Wait", screen());
        assertTrue(service.isPlaying());
        remove(0);
        assertEquals("> Seeds That Wait", screen());
        assertFalse(service.isPlaying());

        // The page follows the queue only while started.
        controller.pause().stop().restart();
        Host.idle();
        controller.stop();
        Host.idle();
        // After a restart and a second stop, a subscription left from either start would still
        // show here as an observer.
        assertFalse(service.queueService.getStateSubject().hasObservers());
    }
}
