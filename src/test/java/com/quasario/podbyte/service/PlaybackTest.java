/*
 * Runs one bound MediaPlayerService through a two-item queue. It reads the garden feed, downloads
 * garden-2, and queues it after garden-3, which is already 30 s in. It then checks the
 * notification, position and queue after notification taps, speed changes, headset unplugs, audio
 * focus loss and an item finishing, along with the download cleanup. state() and tap() both read
 * the notification posted under id 576 and the player shadow caught by the create listener, so
 * they only work once playback has started.
 */
package com.quasario.podbyte.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.quasario.podbyte.Host;
import com.quasario.podbyte.rxjava.RxFeedReader;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MediaPlayerService service;
    /**
     * Set by the create listener in playback, so it always points at the most recently created
     * MediaPlayer.
     */
    private ShadowMediaPlayer player;

    /**
     * Title, show and action titles of the notification, then the played source, position (to 5 s: the host's clock
     * moves on while idling) and state.
     */
    private String state() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(576);
        StringBuilder b = new StringBuilder(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        for (Notification.Action action : n.actions) {
            b.append(" ").append(action.title);
        }
        String source = player.getSourceUri().toString();
        // The position is floored to 5 s: 37400 / 5000 = 7, times 5000 gives 35000. Only the
        // source's last path segment is kept.
        return b + " | " + source.substring(source.lastIndexOf('/') + 1) + " " + service.getProgress() / 5000 * 5000 + (service.isPlaying() ? " playing" : " paused");
    }

    /** Taps a notification button: its PendingIntent starts the service. */
    private String tap(int action) throws Exception {
        // Action 0 is Rewind, 1 is Pause or Unpause and 2 is Forward, as state() lists them.
        // send() only queues the start command, which deliverStartedServices then hands to the
        // service.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(576).actions[action].actionIntent.send();
        Host.deliverStartedServices(service);
        return state();
    }

    @Test
    public void playback() throws Exception {
        String base = Host.startServer().baseUrl();
        service = Host.bindPlayer(60000);
        // Registered before any playback starts, so the first player is caught.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
        // blockingFirst waits until the feed has been read, so the guid lookups below find their
        // items.
        new RxFeedReader(app, base + "feeds/garden.xml", false).blockingFirst();
        service.feedItemModelDao.updateElapsedTime(service.feedItemModelDao.getForKey("garden-3"), 30000);
        service.downloadService.startDownload(service.feedItemModelDao.getForKey("garden-2"));
        Host.completeDownloads();
        File download = new File(service.feedItemModelDao.getForKey("garden-2").filePath(app));
        assertTrue(download.exists());
        // With auto-delete on, garden-2's file must be gone once it finishes playing at the end.
        service.settingService.setAutoDeleteAfterPlaying(true);
        service.queueService.addFeeditem(service.feedItemModelDao.getForKey("garden-3"));
        service.queueService.addFeeditem(service.feedItemModelDao.getForKey("garden-2"));

        MediaPlayerService.startService(app);
        Host.deliverStartedServices(service);
        // garden-3 is queued first, so it plays first, from the stored 30000.
        assertEquals("Seeds That Wait / Garden Hours Rewind Pause Forward | garden-3.mp3 30000 playing", state());
        // The notification carries this session's token; later start commands keep it.
        MediaSessionCompat session = service.mediaSessionCompat;
        // The main looper clock is advanced 5 s, and the stored progress follows: 30000 moves into
        // the 35000 bucket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.idle();
        Host.idle();
        assertEquals(35000L, service.feedItemModelDao.getForKey("garden-3").getProgress() / 5000 * 5000);

        // Rewind lands in the 15 s bucket, a second rewind lands at 0, and Forward from there
        // lands in the 20 s bucket.
        assertEquals("Seeds That Wait / Garden Hours Rewind Pause Forward | garden-3.mp3 15000 playing", tap(0));
        assertEquals("Seeds That Wait / Garden Hours Rewind Pause Forward | garden-3.mp3 0 playing", tap(0));
        assertEquals("Seeds That Wait / Garden Hours Rewind Pause Forward | garden-3.mp3 20000 playing", tap(2));
        // Pausing turns the middle action's title into Unpause.
        assertEquals("Seeds That Wait / Garden Hours Rewind Unpause Forward | garden-3.mp3 20000 paused", tap(1));
        assertEquals("Seeds That Wait / Garden Hours Rewind Pause Forward | garden-3.mp3 20000 playing", tap(1));
        // Start commands from the notification must not replace the session whose token the
        // notification carries.
        assertSame(session, service.mediaSessionCompat);
        service.seekTo(50000);
        service.setSpeed(1.5f);
        Host.idle();
        assertEquals(1.5f, service.getSpeed(), 0);

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Plugging in a headset changes nothing; unplugging pauses, leaving the position at the
        // seeked 50000.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.idle();
        assertEquals("Seeds That Wait / Garden Hours Rewind Unpause Forward | garden-3.mp3 50000 paused", state());
        tap(1);
        // The listener from the last audio focus request is called directly to fake a permanent
        // focus loss, which must pause again.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Host.idle();
        assertEquals("Seeds That Wait / Garden Hours Rewind Unpause Forward | garden-3.mp3 50000 paused", state());

        // Forward past the end finishes the episode: it leaves the queue and the downloaded next one plays.
        tap(1);
        ShadowMediaPlayer first = player;
        // Forward from 50000 passes the end. The next item plays from 0 from the downloaded file,
        // whose name is the source shown.
        assertEquals("A Bed of Leaves / Garden Hours Rewind Pause Forward | " + download.getName() + " 0 playing", tap(2));
        assertEquals(1, service.queueService.getQueues().size());
        // The finished item's player has been released.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        // The finished item's progress is stored as its full length.
        assertEquals(60000L, (long) service.feedItemModelDao.getForKey("garden-3").getProgress());
        // One progress tick a second: the finished item's ticks have stopped.
        AtomicInteger ticks = new AtomicInteger();
        service.getProgressSubject().subscribe(position -> ticks.incrementAndGet());
        long start = System.nanoTime();
        Host.idle();
        Host.idle();
        Host.idle();
        // At most one tick per elapsed whole second plus one; ticks still coming from the finished
        // item would break this bound.
        assertTrue(ticks.get() <= (System.nanoTime() - start) / 1000000000L + 1);
        // 60 s more plays garden-2 to its end. This empties the queue, and auto-delete removes
        // both the file and the downloaded flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Host.idle();
        assertEquals(0, service.queueService.getQueues().size());
        assertFalse(download.exists());
        assertFalse(service.feedItemModelDao.getForKey("garden-2").isDownloaded());

        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // onDestroy must release the player and unregister the headset receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).isEmpty());
    }
}
