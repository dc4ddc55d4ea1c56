/*
 * Checks that the queue order and the active item survive an application restart. Three garden
 * items are queued, the item at index 2 is moved to the front, and the item then at index 1 is
 * made active. onCreate is then called again, and the queue is read back from the same database.
 */
package com.quasario.podbyte;

import static org.junit.Assert.assertEquals;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.QueueModel;
import com.quasario.podbyte.rxjava.RxFeedReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueueRestartTest {
    @Test
    public void queueSurvivesRestart() throws Exception {
        Host.startServer();
        PodbyteApplication app = (PodbyteApplication) RuntimeEnvironment.getApplication();
        // The base URL comes from the podbyte.itunes.url system property; blockingSubscribe waits
        // for the reader to finish before the items are looked up by guid below.
        new RxFeedReader(app, System.getProperty("podbyte.itunes.url") + "feeds/garden.xml", false).blockingSubscribe();
        FeedItemModelDao items = app.getDatabaseHelper().feedItemModelDao();
        for (String guid : new String[] {"garden-1", "garden-2", "garden-3"}) {
            app.queueService.addFeeditem(items.getForKey(guid));
        }
        app.queueService.moveItem(2, 0);
        // The item at index 1 after the move becomes active, and the checks expect it to be
        // garden-2.
        app.queueService.makeQueueItemActive(app.queueService.getQueues().get(1));

        // A restart: the application builds a new component over the same database.
        app.onCreate();
        List<String> guids = new ArrayList<>();
        for (QueueModel queueModel : app.queueService.getQueues()) {
            guids.add(queueModel.getFeedGuid());
        }
        assertEquals(Arrays.asList("garden-3", "garden-2", "garden-1"), guids);
        assertEquals("garden-2", app.queueService.activeFeedItem().getGuid());
    }
}
