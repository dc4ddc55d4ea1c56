/*
 * Plays the queue's episodes in an Android service that wraps the platform MediaPlayer and reports
 * to clients through a binder and three RxJava subjects. A start command or a client call reaches
 * playActiveQueueItem. It takes the queue's active item and puts up a foreground media
 * notification. It prefers a downloaded file over the stream URL and prepares a fresh player
 * asynchronously. Its onPrepared step requests audio focus, seeks to the saved progress and starts
 * a one-second poll that saves elapsed time through the DAO. Completion removes the item from the
 * queue and plays the next one, while focus loss, headset or Bluetooth changes and media buttons
 * all route into pause and resume.
 */
package com.quasario.podbyte.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.quasario.podbyte.PlayerActivity;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.R;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements the app's MediaPlayer interface, so a bound client gets this very instance from the
 * binder and calls these methods directly.
 */
public class MediaPlayerService extends Service implements MediaPlayer, AudioManager.OnAudioFocusChangeListener {
    /**
     * These action strings are sent both by startService and by the notification's PendingIntents,
     * and onStartCommand matches them with exact equals.
     */
    public static final String MEDIA_PLAYER_ACTION_PLAY_ACTIVE = "play_active";
    public static final String MEDIA_PLAYER_ACTION_PAUSE_ACTIVE = "pause_active";
    public static final String MEDIA_PLAYER_ACTION_UNPAUSE_ACTIVE = "unpause_active";
    public static final String MEDIA_PLAYER_ACTION_RW = "rewind_active";
    public static final String MEDIA_PLAYER_ACTION_FF = "ff_active";
    /**
     * A new instance is created for each item in playActiveQueueItem and the field is nulled only
     * in onDestroy, so every method that touches it checks for null first.
     */
    private android.media.MediaPlayer player;
    private IBinder binder = new MediaPlayerServiceBinder();
    /**
     * PublishSubject does not replay, so a subscriber only sees items, states and positions
     * emitted after it subscribes and must read current values through the getters.
     */
    private final PublishSubject<FeedItemModel> currentFeedItemSubject = PublishSubject.create();
    /**
     * Carries 0 for any state change and 1 when playActiveQueueItem finds no active item; the
     * value carries no more detail, and listeners re-read the getters.
     */
    private final PublishSubject<Integer> stateSubject = PublishSubject.create();
    private final PublishSubject<Integer> progressSubject = PublishSubject.create();
    /**
     * Non-null exactly while registered, which makes the start and stop observing methods
     * idempotent.
     */
    protected HeadphoneReceiver headphoneReceiver;
    /**
     * Set by a plug-in broadcast with state 1 and cleared by the pause it triggers, so an unplug
     * pauses only if a plug-in was seen since the last such pause.
     */
    protected boolean shouldPauseOnHeadphoneChange;
    protected MediaSessionCompat mediaSessionCompat;
    protected NotificationCompat.Builder notificationBuilder;
    protected int startId;
    @Inject
    protected FeedItemModelDao feedItemModelDao;
    private FeedItemModel feedItemModel;
    @Inject
    protected QueueService queueService;
    /**
     * Cached length in ms for the current item; reset to null per item and filled lazily by
     * getDuration once the player is playing.
     */
    protected Integer duration;
    @Inject
    protected SettingService settingService;
    @Inject
    protected DownloadService downloadService;
    @Inject
    protected MessagingService messagingService;
    /**
     * Raised when a new item starts or a saved position is sought, set by the progress poll when
     * the position stops moving, and lowered by resume.
     */
    protected boolean isBuffering;
    protected int bufferingPercent;
    /**
     * Position in ms from the previous poll tick, compared with the next tick to detect a stall.
     */
    protected long lastProgress;
    /**
     * Reset to 1 per item; getSpeed refreshes it only while playing, so a paused query returns the
     * last known speed.
     */
    protected float lastSpeed;
    /**
     * Lets a later AUDIOFOCUS_GAIN resume only playback that a focus loss paused; resume clears
     * it.
     */
    protected boolean pausedDueToAudioFocusChange;

    /**
     * One id is shared by startForeground, notify and cancel, so each new notification replaces
     * the previous one.
     */
    private static final int NOTIF_ID = 576;

    /**
     * The channel is created before starting because on O and later a notification needs its
     * channel, and startForegroundService obliges the service to call startForeground soon, which
     * playActiveQueueItem does when there is an active item.
     */
    public static void startService(Context context) {
        Intent service = new Intent(context, MediaPlayerService.class);
        service.setAction(MEDIA_PLAYER_ACTION_PLAY_ACTIVE);
        initChannels(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(service);
        } else {
            context.startForegroundService(service);
        }
    }

    /**
     * Does nothing below O, where channels do not exist. The channel id must match the one passed
     * to the builder in createNotification. Creating a channel whose id already exists leaves it
     * in place, so this can run on every start.
     */
    public static void initChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel("PodByte3", "PodByte Notifications", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("PodByte Notifications");
        channel.setShowBadge(false);
        // Sound and vibration are silenced so that the frequent rebuilds of the playback
        // notification stay quiet.
        channel.setSound(null, null);
        channel.setVibrationPattern(new long[]{0});
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * This runs on every start command, but creates the session only once. It has to run before the
     * first createNotification, which reads this session's token when it builds the builder.
     */
    private void initMediaSession() {
        if (mediaSessionCompat != null) {
            return;
        }
        // Gives the session the component that receives hardware media buttons, which forwards
        // them to the session callback below.
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSessionCompat = new MediaSessionCompat(getApplicationContext(), "PodByte", mediaButtonReceiver, null);

        mediaSessionCompat.setCallback(mMediaSessionCallback);
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent mbrIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
        mediaSessionCompat.setMediaButtonReceiver(mbrIntent);
    }

    /**
     * Each action sent by the notification buttons maps to one call. A null intent, or the "Stop"
     * action from the delete intent, only makes sure the media session exists.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        initMediaSession();

        if (intent != null && intent.getAction().equals(MEDIA_PLAYER_ACTION_PLAY_ACTIVE)) {
            playActiveQueueItem();
        } else if (intent != null && intent.getAction().equals(MEDIA_PLAYER_ACTION_PAUSE_ACTIVE)) {
            pause();
        } else if (intent != null && intent.getAction().equals(MEDIA_PLAYER_ACTION_UNPAUSE_ACTIVE)) {
            resume();
        } else if (intent != null && intent.getAction().equals(MEDIA_PLAYER_ACTION_RW)) {
            skip(-20);
        } else if (intent != null && intent.getAction().equals(MEDIA_PLAYER_ACTION_FF)) {
            skip(20);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds the playback notification and returns it for startForeground or notify. The builder
     * is kept in a field and reused, so only title, text, artwork and buttons change per call.
     * isPaused picks both the middle button's icon and the action it sends.
     */
    protected Notification createNotification(final FeedItemModel feedItemModel, Bitmap bitmap, boolean isPaused) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Intent ditr = new Intent(getApplicationContext(), MediaPlayerService.class);
        ditr.setAction("Stop");
        // Each service PendingIntent has its own request code and action, so the system keeps them
        // apart instead of reusing one for several buttons.
        PendingIntent ip = PendingIntent.getService(getApplicationContext(), 1, ditr, 0);

        Intent pu = new Intent(getApplicationContext(), MediaPlayerService.class);
        if (isPaused) {
            pu.setAction(MEDIA_PLAYER_ACTION_UNPAUSE_ACTIVE);
        } else {
            pu.setAction(MEDIA_PLAYER_ACTION_PAUSE_ACTIVE);
        }
        PendingIntent pp = PendingIntent.getService(getApplicationContext(), 2, pu, 0);

        Intent rw = new Intent(getApplicationContext(), MediaPlayerService.class);
        rw.setAction(MEDIA_PLAYER_ACTION_RW);
        PendingIntent rwp = PendingIntent.getService(getApplicationContext(), 3, rw, 0);

        Intent ff = new Intent(getApplicationContext(), MediaPlayerService.class);
        ff.setAction(MEDIA_PLAYER_ACTION_FF);
        PendingIntent ffp = PendingIntent.getService(getApplicationContext(), 4, ff, 0);

        // Settings made here hold for every later notification. setShowActionsInCompactView(0, 1,
        // 2) refers to the three actions added below, in their order: rewind, play or pause,
        // forward.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(this, "PodByte3");
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_playing);
            notificationBuilder.setDeleteIntent(ip);
            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setVibrate(new long[]{0});
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setDefaults(0);
            notificationBuilder.setStyle(new MediaStyle()
                    .setMediaSession(mediaSessionCompat.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2));
        }

        // A null bitmap keeps whatever large icon the reused builder already has, so a text-only
        // rebuild does not drop earlier artwork.
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }
        notificationBuilder.setContentTitle(feedItemModel.getTitle());
        notificationBuilder.setContentText(feedItemModel.getFeedModel().getTitle());
        // The builder is reused, so drop the buttons of the previous notification
        notificationBuilder.mActions.clear();
        // The order of these addAction calls fixes the indices used by the compact view above.
        notificationBuilder.addAction(R.drawable.widget_rw, "Rewind", rwp);
        if (isPaused) {
            notificationBuilder.addAction(R.drawable.widget_play, "Unpause", pp);
        } else {
            notificationBuilder.addAction(R.drawable.widget_pause, "Pause", pp);
        }
        notificationBuilder.addAction(R.drawable.widget_ff, "Forward", ffp);

        return notificationBuilder.build();
    }

    /**
     * Switches playback to the queue's active item. It shows the notification, picks the source
     * and disposes of any previous player and its poll. It then configures a new player, whose
     * listeners carry on the work, and calls prepareAsync. The listeners reach the service through
     * a weak reference.
     */
    protected void playActiveQueueItem() {
        startObservingHeadphoneChanges();
        final FeedItemModel activeFeedItem = queueService.activeFeedItem();
        mediaSessionCompat.setActive(true);
        // Cleared so that getDuration reads the new item's length rather than the previous one.
        duration = null;
        if (activeFeedItem != null) {
            try {
                feedItemModel = activeFeedItem;
                // A finished item restarts from 0 in memory and in the DAO, so the seek in
                // onPrepared goes to the start.
                if (feedItemModel.isPlayed()) {
                    feedItemModel.setProgress(0L);
                    feedItemModelDao.updateElapsedTime(feedItemModel, 0L);
                }
                // Enters the foreground at once, without artwork; the download below later
                // replaces this notification under the same id.
                startForeground(NOTIF_ID, createNotification(activeFeedItem, null, false));

                RxBitmapDownloader rxBitmapDownloader = new RxBitmapDownloader(this, feedItemModel.getFeedModel().getImageLink(), 300);
                final WeakReference<MediaPlayerService> weakService = new WeakReference<>(this);
                rxBitmapDownloader.loadImage(new RxObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        weakService.get().startForeground(NOTIF_ID, weakService.get().createNotification(activeFeedItem, bitmap, false));
                    }
                });

                // Streams by default and switches to the downloaded file only when the item is
                // marked downloaded and the file is still on disk.
                Uri mediaFileUri = Uri.parse(feedItemModel.getEpisodeUrl());
                if (feedItemModel.isDownloaded()) {
                    String path = feedItemModel.filePath(getApplicationContext());
                    if (new File(path).exists()) {
                        mediaFileUri = Uri.parse(path);
                    }
                }

                // The old poll is disposed before the player is released so that a tick does not
                // read the released player.
                if (player != null) {
                    progressDisposable.dispose();
                    player.reset();
                    player.release();
                }
                lastProgress = 0;
                isBuffering = true;
                player = new android.media.MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setLooping(false);
                // Holds a partial wake lock while the player plays, keeping the CPU awake when the
                // screen is off.
                player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                        weakService.get().bufferingPercent = percent;
                    }
                });

                // Saves the full duration as elapsed time, can delete the download, removes the
                // item from the queue and starts the next. The next item's onPrepared runs later
                // on this looper, after endFocus has returned.
                player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(android.media.MediaPlayer mp) {
                        weakService.get().progressDisposable.dispose();
                        weakService.get().feedItemModelDao.updateElapsedTime(weakService.get().feedItemModel, weakService.get().getDuration());
                        if (settingService.isAutoDeleteAfterPlaying() && weakService.get().feedItemModel.isDownloaded()) {
                            downloadService.removeDownload(weakService.get().feedItemModel);
                        }

                        weakService.get().queueService.removeitem(weakService.get().feedItemModel);
                        weakService.get().playActiveQueueItem();
                        weakService.get().postStateUpdate();
                        weakService.get().endFocus();
                    }
                });
                // Returning true marks the error handled, so the player does not go on to call the
                // completion listener.
                player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                        weakService.get().postStateUpdate();
                        return true;
                    }
                });
                player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(android.media.MediaPlayer mp) {
                        // When focus is denied, no progress subscription is made and playback
                        // never starts; only a state update goes out.
                        if (startFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            // Each subscription to the interval starts its own timer. Every second
                            // it maps the tick to the player's current position in ms, read on a
                            // computation thread.
                            weakService.get().progressObservable
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(Schedulers.computation())
                                    .map(new Function<Long, Integer>() {
                                        @Override
                                        public Integer apply(Long aLong) throws Exception {
                                            if (weakService.get().player != null) {
                                                return weakService.get().player.getCurrentPosition();
                                            }
                                            return 0;
                                        }
                                    }).subscribe(new RxObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so that the next item, completion or onDestroy can stop
                                    // this poll.
                                    weakService.get().progressDisposable = d;
                                }

                                @Override
                                public void onNext(Integer position) {
                                    if (weakService.get().player != null && weakService.get().feedItemModel != null) {
                                        // Within 100 ms of a known end, the full duration is
                                        // stored so the item reads as finished; for example,
                                        // duration 600000 and progress 599950 store 600000.
                                        // Otherwise only a positive position is stored, so a 0
                                        // read before the seek lands does not erase saved
                                        // progress.
                                        if (weakService.get().getDuration() - weakService.get().getProgress() < 100 && weakService.get().getDuration() > 0) {
                                            weakService.get().feedItemModelDao.updateElapsedTime(weakService.get().feedItemModel, weakService.get().getDuration());
                                        } else if (position > 0) {
                                            weakService.get().feedItemModelDao.updateElapsedTime(weakService.get().feedItemModel, position);
                                        }
                                        if (isPlaying()) {
                                            // Two ticks at the same position while playing mean a
                                            // stall: ticks at 42000 and 42000 set buffering, and a
                                            // following 43000 clears it.
                                            weakService.get().isBuffering = position == weakService.get().lastProgress && isPlaying();
                                        }
                                        weakService.get().lastProgress = position;
                                        progressSubject.onNext(position);
                                    }
                                }
                            });

                            // Seeks to the saved position before start. lastProgress is set to it,
                            // so a first tick still at that position counts as buffering.
                            if (weakService.get().feedItemModel.getProgress() != null) {
                                if (weakService.get().player != null) {
                                    weakService.get().player.seekTo(weakService.get().feedItemModel.getProgress().intValue());
                                }
                                weakService.get().lastProgress = weakService.get().feedItemModel.getProgress().intValue();
                                weakService.get().isBuffering = true;
                                weakService.get().postStateUpdate();
                            }
                            if (weakService.get().player != null) {
                                weakService.get().player.start();
                            }
                        }
                        // Sent whether or not focus was granted, so clients learn that preparation
                        // finished.
                        weakService.get().postStateUpdate();
                    }
                });
                player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(android.media.MediaPlayer mp) {
                        weakService.get().postStateUpdate();
                    }
                });
                lastSpeed = 1;
                player.setDataSource(getApplicationContext(), mediaFileUri);
                // Returns at once; playback continues only in onPrepared, so the emissions below
                // happen before the player is ready.
                player.prepareAsync();
                currentFeedItemSubject.onNext(feedItemModel);
                postStateUpdate();
            } catch (IOException e) {
                e.printStackTrace();
                isBuffering = false;
                postStateUpdate();
            }
        } else {
            // Empty queue: the notification is removed and a 1 follows the 0 on stateSubject.
            // feedItemModel keeps the previous item, so hasFeedItem stays true.
            isBuffering = false;
            postStateUpdate();
            stopForeground(true);
            stateSubject.onNext(1);
        }
    }

    /**
     * Returns the focus request result, which onPrepared compares with AUDIOFOCUS_REQUEST_GRANTED
     * before it starts playback.
     */
    int startFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    void endFocus() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedDueToAudioFocusChange) {
                    resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (isPlaying()) {
                    pausedDueToAudioFocusChange = true;
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isPlaying()) {
                    pausedDueToAudioFocusChange = true;
                    pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying()) {
                    pausedDueToAudioFocusChange = true;
                    pause();
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        // Injection must run before anything reads the injected services. The interval is only
        // defined here and does not tick until onPrepared subscribes.
        super.onCreate();
        PodbyteApplication.inject(getApplicationContext(), this);
        progressObservable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation());
    }

    @Override
    public void onDestroy() {
        // Teardown cancels the notification, stops the poll, unregisters the receiver and then
        // frees the player and the session.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIF_ID);
        progressDisposable.dispose();
        stopObservingHeadphoneChanges();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mediaSessionCompat != null) {
            mediaSessionCompat.release();
        }
        super.onDestroy();
    }

    /**
     * Carries no payload; subscribers re-read isPlaying, isBuffering, getProgress and the other
     * getters.
     */
    protected void postStateUpdate() {
        stateSubject.onNext(0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean hasFeedItem() {
        return this.feedItemModel != null;
    }

    @Override
    public FeedItemModel getFeedItem() {
        return this.feedItemModel;
    }

    @Override
    public Integer getDuration() {
        if (duration == null) {
            if (player == null || !player.isPlaying()) {
                return 0;
            }
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    public Integer getProgress() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(Integer position) {
        if (player != null) {
            Integer oldPosition = player.getCurrentPosition();
            player.seekTo(position);
            messagingService.sendSeekMessage(feedItemModel, oldPosition, position, false);
        }
    }

    /**
     * The target is clamped to the range 0 to the player's duration. For example, at 15000 ms,
     * skip(-20) gives -5000, which is clamped to 0.
     */
    @Override
    public void skip(int seconds) {
        if (player != null) {
            Integer oldPosition = player.getCurrentPosition();
            // Converts seconds to ms; from 15000, skip(20) targets 35000.
            int newPosition = getProgress() + seconds * 1000;
            if (newPosition < 0) {
                newPosition = 0;
            } else if (newPosition > player.getDuration()) {
                newPosition = player.getDuration();
            }
            player.seekTo(newPosition);
            messagingService.sendSeekMessage(feedItemModel, oldPosition, newPosition, true);
        }
    }


    @Override
    public void setSpeed(float newSpeed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            boolean wasPaused = !isPlaying();
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(newSpeed));
            if (wasPaused) {
                pause();
            }
        }
    }

    @Override
    public float getSpeed() {
        if (isPlaying()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (player != null) {
                    lastSpeed = player.getPlaybackParams().getSpeed();
                } else {
                    lastSpeed = 1;
                }
            } else {
                lastSpeed = 1;
            }
        }
        return lastSpeed;
    }

    @Override
    public boolean isPlaying() {
        return hasFeedItem() && player != null && player.isPlaying();
    }

    @Override
    public boolean isBuffering() {
        return hasFeedItem() && this.isBuffering;
    }

    @Override
    public void pause() {
        stopObservingHeadphoneChanges();
        if (player != null) {
            player.pause();
        }
        postStateUpdate();
        stopForeground(false);
        if (getFeedItem() != null && getFeedItem().getFeedModel() != null) {
            RxBitmapDownloader rxBitmapDownloader = new RxBitmapDownloader(this, getFeedItem().getFeedModel().getImageLink(), 300);
            final WeakReference<MediaPlayerService> weakService = new WeakReference<>(this);
            rxBitmapDownloader.loadImage(new RxObserver<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.notify(NOTIF_ID, createNotification(weakService.get().getFeedItem(), bitmap, true));
                }
            });
        }
    }

    @Override
    public void resume() {
        startObservingHeadphoneChanges();
        pausedDueToAudioFocusChange = false;
        if (player != null && !player.isPlaying()) {
            isBuffering = false;
            player.start();
        }
        postStateUpdate();
        if (getFeedItem() != null && getFeedItem().getFeedModel() != null) {
            RxBitmapDownloader rxBitmapDownloader = new RxBitmapDownloader(this, getFeedItem().getFeedModel().getImageLink(), 300);
            final WeakReference<MediaPlayerService> weakService = new WeakReference<>(this);
            rxBitmapDownloader.loadImage(new RxObserver<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    startForeground(NOTIF_ID, createNotification(weakService.get().getFeedItem(), bitmap, false));
                }
            });
        }
    }

    /**
     * Registered only while playback is active. The receiver acts on just two of these actions:
     * headset plug and Bluetooth ACL disconnect.
     */
    protected void startObservingHeadphoneChanges() {
        if (headphoneReceiver == null) {
            headphoneReceiver = new HeadphoneReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(Intent.ACTION_MEDIA_BUTTON);
            registerReceiver(headphoneReceiver, filter);
        }
    }

    protected void stopObservingHeadphoneChanges() {
        if (headphoneReceiver != null) {
            unregisterReceiver(headphoneReceiver);
            headphoneReceiver = null;
        }
    }

    /* Media Button Receiver */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
                KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-down events act, so one press toggles once; the matching key-up is
                // swallowed by returning true.
                if (key.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                switch (key.getKeyCode()) {
                    // The headset hook pauses when playing; otherwise it falls through to the
                    // play/pause toggle.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        if (isPlaying()) {
                            MediaPlayerService.this.pause();
                            return true;
                        }
                        // When not playing, falls through to the play/pause toggle
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (isPlaying()) {
                            MediaPlayerService.this.pause();
                        } else {
                            MediaPlayerService.this.resume();
                        }
                        return true;
                    // Stop only pauses; the player and session stay alive.
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (isPlaying()) {
                            MediaPlayerService.this.pause();
                        }
                        return true;
                    // Next and previous go through the queue service, which decides which item
                    // becomes active.
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        queueService.playNext(getApplicationContext());
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        queueService.playPrevious(getApplicationContext());
                        return true;
                }
            }
            // Every event is reported as handled, including unknown keys and other actions.
            return true;
        }
    };

    /**
     * Pauses on headset unplug, state 0, only after a plug-in, state 1, was seen. Any other state
     * value, including the -1 default, is ignored. A Bluetooth ACL disconnect pauses whenever
     * playback is running.
     */
    private class HeadphoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        if (shouldPauseOnHeadphoneChange) {
                            shouldPauseOnHeadphoneChange = false;
                            MediaPlayerService.this.pause();
                        }
                        break;
                    case 1:
                        shouldPauseOnHeadphoneChange = true;
                        break;
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                if (isPlaying()) {
                    MediaPlayerService.this.pause();
                }
            }
        }
    }

    /**
     * Assigned in onCreate and subscribed anew in each onPrepared.
     */
    private Observable<Long> progressObservable;
    /**
     * Starts out already disposed, so the dispose calls in playActiveQueueItem, completion and
     * onDestroy do nothing before the first subscription.
     */
    private Disposable progressDisposable = Disposables.disposed();

    @Override
    public PublishSubject<FeedItemModel> getCurrentFeedItemSubject() {
        return currentFeedItemSubject;
    }

    @Override
    public PublishSubject<Integer> getStateSubject() {
        return stateSubject;
    }

    @Override
    public PublishSubject<Integer> getProgressSubject() {
        return progressSubject;
    }

    /**
     * Hands the service itself to a client in the same process, typed as the MediaPlayer
     * interface.
     */
    public class MediaPlayerServiceBinder extends Binder {
        public MediaPlayer getMediaPlayer() {
            return MediaPlayerService.this;
        }
    }
}
