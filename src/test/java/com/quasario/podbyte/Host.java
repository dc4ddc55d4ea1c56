package com.quasario.podbyte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.quasario.podbyte.service.MediaPlayerService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * The device's part under Robolectric, shared by the start example and the tests: the stand-in
 * server, the bound player service, media durations and finished downloads.
 */
public final class Host {
    /** The served copy of stubs/server/data; a test may change its files. */
    public static File data;

    /** Serves a fresh copy of stubs/server/data on a free port and points the app's settings at it. */
    public static StubServer startServer() throws IOException {
        data = Files.createTempDirectory("podbyte-data").toFile();
        Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        StubServer server = StubServer.start(data);
        System.setProperty("podbyte.itunes.url", server.baseUrl());
        System.setProperty("podbyte.backend.url", server.baseUrl());
        return server;
    }

    /** Creates the player service and hands it to every bindService, as a device would. */
    public static MediaPlayerService bindPlayer(int durationMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaPlayerService.class), service.onBind(null));
        return service;
    }

    /** Hands the intents started for the player service to it, as a device would. */
    public static void deliverStartedServices(MediaPlayerService service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Robolectric records bindService intents (no action) as started too; a device starts nothing for them.
            if (intent.getAction() != null) {
                service.onStartCommand(intent, 0, 1);
            }
        }
        idle();
    }

    /** Fetches every enqueued download to its destination and announces it to the app. */
    public static void completeDownloads() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            if (request == null || shadowOf(request).getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            File file = new File(shadowOf(request).getDestination().getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            shadowOf(request).setTotalSize(file.length());
            shadowOf(request).setBytesSoFar(file.length());
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        idle();
    }

    /** Presses a media key for the session, as the system's media session service would (Robolectric has none). */
    public static void pressMediaButton(MediaSessionCompat session, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session.getMediaSession(), "mCbStub"), "onMediaButton",
                ClassParameter.from(String.class, "android"), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(Intent.class, intent), ClassParameter.from(int.class, 0), ClassParameter.from(ResultReceiver.class, null));
        idle();
    }

    /**
     * The device's DownloadManager.query (registered in robolectric.properties): Robolectric's cursor has no
     * isAfterLast, its getInt reads only the status, and it ignores the status filter.
     */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            Integer statuses = ReflectionHelpers.getField(query, "mStatusFlags");
            MatrixCursor rows = new MatrixCursor(columns);
            Cursor c = super.query(query);
            for (boolean more = c.moveToFirst(); more; more = c.moveToNext()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (statuses == null || (statuses & status) != 0) {
                    rows.addRow(new Object[]{c.getLong(c.getColumnIndex(columns[0])), status, c.getString(c.getColumnIndex(columns[2])),
                            c.getLong(c.getColumnIndex(columns[3])), c.getLong(c.getColumnIndex(columns[4]))});
                }
            }
            c.close();
            return rows;
        }
    }

    /** The device's playback speed (registered in robolectric.properties): Robolectric's MediaPlayer keeps none. */
    @Implements(android.media.MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    /** Lets background work finish, then runs what it posted to the main thread; the clock moves on with it. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
