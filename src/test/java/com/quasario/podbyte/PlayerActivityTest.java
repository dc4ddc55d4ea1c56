/*
 * Robolectric tests of the player screen's three pages and its queue list. A synthetic touch
 * helper drives swipes on the pager and drags on queue rows, idling the looper after each move so
 * that callbacks run between events. One test checks that header taps and swipes change the page
 * and that only the current page's header is bold. The other fills the queue from the garden feed,
 * drags the top row down by its handle, and checks both the list and the stored order.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.rxjava.RxFeedReader;
import com.quasario.podbyte.service.QueueService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /** A finger going down at (x, y), moving by dx, dy in six steps, and lifting. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        // All events share the down time t and advance 10 ms per step, so the gesture reads as one
        // continuous drag that ends at t + 70.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            // Step i puts the finger i/6 of the way along; for example, with dx = -800 the third
            // move sits 400 pixels left of x.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 6, y + dy * i / 6, 0));
            Host.idle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Host.idle();
    }

    private static void assertPage(PlayerActivity activity, int page) {
        assertEquals(page, activity.viewPager.getCurrentItem());
        // The array order matches page indices 0, 1 and 2, so exactly the header at index page
        // must be bold.
        TextView[] headers = {activity.notes, activity.player, activity.queue};
        for (int i = 0; i < 3; i++) {
            Typeface typeface = headers[i].getTypeface();
            // A null typeface counts as not bold.
            assertEquals("header " + i, i == page, typeface != null && typeface.getStyle() == Typeface.BOLD);
        }
    }

    private static void click(PlayerActivity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    @Test
    public void headersAndSwipesChangePageAndBoldItsHeader() {
        Host.bindPlayer(60000);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // The screen opens on the middle page, whose header is the player one.
        assertPage(activity, 1);
        click(activity, R.id.notesHeaderContainer);
        assertPage(activity, 0);
        // Starting at 90% of the width and moving left by 80% of it swipes from the notes page
        // back to the player page.
        drag(activity.viewPager, activity.viewPager.getWidth() * 0.9f, 100, -activity.viewPager.getWidth() * 0.8f, 0);
        assertPage(activity, 1);
        click(activity, R.id.queueHeaderContainer);
        assertPage(activity, 2);
    }

    private static List<String> guids(List<QueueModel> queues) {
        List<String> guids = new ArrayList<>();
        for (QueueModel queue : queues) {
            guids.add(queue.getFeedGuid());
        }
        return guids;
    }

    @Test
    public void draggingARowByItsHandleReordersTheStoredQueue() throws Exception {
        PodbyteApplication app = (PodbyteApplication) RuntimeEnvironment.getApplication();
        String base = Host.startServer().baseUrl();
        QueueService queue = app.queueService;
        // blockingLast waits for the reader's final emission; the assertion below fixes the order
        // that adding these items produces.
        for (FeedItemModel item : new RxFeedReader(app, base + "feeds/garden.xml", false).blockingLast().getItems()) {
            queue.addFeeditem(item);
        }
        assertEquals(List.of("garden-3", "garden-2", "garden-1"), guids(queue.getQueues()));
        Host.bindPlayer(60000);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        click(activity, R.id.queueHeaderContainer);

        RecyclerView list = activity.findViewById(R.id.recycler_view_queue);
        // Before the drag, row 0 is the head of the queue, garden-3.
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.queueHandle);
        // The finger starts at the handle's centre in list coordinates (the row top plus the
        // handle's offset) and moves down 1.2 row heights, which carries it past the second row.
        drag(list, handle.getX() + handle.getWidth() / 2f, row.getTop() + handle.getY() + handle.getHeight() / 2f, 0, row.getHeight() * 1.2f);

        // The new top row shows the title of the episode that moved up.
        assertEquals("A Bed of Leaves", ((TextView) list.getChildAt(0).findViewById(R.id.episodeName)).getText().toString());
        // Refreshing reloads the queue, so the check reads the stored order rather than the
        // adapter's; garden-3 and garden-2 have swapped.
        queue.refresh();
        assertEquals(List.of("garden-2", "garden-3", "garden-1"), guids(queue.getQueues()));
    }
}
