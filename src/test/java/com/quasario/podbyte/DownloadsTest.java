/*
 * Drives one episode through a whole download cycle from the episode screen, and checks the
 * downloads tab after each step. The episode comes from reading the served garden feed.
 * Host.completeDownloads fetches the enqueued file and broadcasts completion, and after that the
 * same button deletes it. A last download is made to fail through Robolectric's download manager
 * shadow, to check the error text and that progress polling stops.
 */
package com.quasario.podbyte;

import static com.quasario.podbyte.EpisodeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxFeedReader;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Test
    public void downloadsListsAndDeletesAnEpisode() throws Exception {
        String url = Host.startServer().baseUrl() + "feeds/garden.xml";
        Host.bindPlayer(600000);
        Application app = RuntimeEnvironment.getApplication();
        FeedItemModel item = new RxFeedReader(app, url, false).blockingFirst().getItems().stream()
                .filter(i -> i.getGuid().equals("garden-3")).findFirst().get();
        // Before anything is downloaded, the tab shows its empty view.
        assertEquals(View.VISIBLE, downloadsTab().findViewById(R.id.noContentView).getVisibility());

        EpisodeActivity screen = Robolectric.buildActivity(EpisodeActivity.class,
                new Intent(app, EpisodeActivity.class).putExtra("feedItemModel", item)).setup().get();
        screen.findViewById(R.id.buttonDownload).performClick();
        Host.idle();
        // The download stays enqueued until Host.completeDownloads runs, so progress reads zero.
        assertEquals("0%", text(screen, R.id.downloadButtonText));
        Host.completeDownloads();
        File file = new File(item.filePath(app));
        // The fetched file lands at the episode's own path, and 24000 bytes is what the server
        // sends for it.
        assertEquals(24000, file.length());
        assertTrue(screen.feedItemModelDao.getForKey("garden-3").isDownloaded());
        assertEquals("Delete", text(screen, R.id.downloadButtonText));

        RecyclerView list = downloadsTab().findViewById(R.id.cardList);
        // downloadsTab builds a new MainActivity, so the list reflects what is stored now: one
        // downloaded episode.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Seeds That Wait", ((TextView) list.getChildAt(0).findViewById(R.id.showTitle)).getText().toString());

        // The same button now deletes: the file is removed and the stored downloaded flag is
        // cleared.
        screen.findViewById(R.id.buttonDownload).performClick();
        Host.idle();
        assertFalse(file.exists());
        assertFalse(screen.feedItemModelDao.getForKey("garden-3").isDownloaded());
        assertEquals("Download", text(screen, R.id.downloadButtonText));
        assertEquals(View.VISIBLE, downloadsTab().findViewById(R.id.noContentView).getVisibility());

        // A failed download shows the error and ends the progress poll.
        screen.findViewById(R.id.buttonDownload).performClick();
        Host.idle();
        long id = screen.feedItemModelDao.getForKey("garden-3").getDownloadId();
        // Marking the enqueued request failed and then broadcasting completion acts like a device
        // download that fails.
        shadowOf(shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Host.idle();
        assertEquals("Error", text(screen, R.id.downloadButtonText));
        // progressDisposable is private to the download service, so it is read by reflection.
        assertTrue(ReflectionHelpers.<Disposable>getField(screen.downloadService, "progressDisposable").isDisposed());
    }

    /**
     * Builds a fresh MainActivity on each call and switches to the downloads tab, then idles so
     * the tab finishes loading before its content view is returned.
     */
    private static View downloadsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_downloads);
        Host.idle();
        return main.findViewById(R.id.content);
    }
}
