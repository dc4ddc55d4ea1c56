/*
 * Shows one podcast episode that arrives as a parcelable intent extra and lets the user stream,
 * download, delete or queue it. Each onResume reloads the episode from the DAO by guid, redraws
 * every label through updateForEpisode, subscribes to download status and binds the media player
 * service. onPause undoes the subscriptions and the binding. The show artwork's swatch colour,
 * stored in swatchRgb, tints the panels and feeds the scroll listener that fades in the toolbar.
 * Both the play and download buttons read the shared feedItemModel field, which several paths
 * replace with a fresh DAO copy.
 */
package com.quasario.podbyte;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.rxjava.RxScrollView;
import com.quasario.podbyte.service.DownloadService;
import com.quasario.podbyte.service.MediaPlayer;
import com.quasario.podbyte.service.MediaPlayerService;
import com.quasario.podbyte.service.QueueService;
import com.quasario.podbyte.utils.BitmapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class EpisodeActivity extends AppCompatActivity {

    /**
     * Replaced on each updateForEpisode, so only the newest image load is held; onDestroy clears
     * it.
     */
    protected RxBitmapDownloader bitmapDownloader;
    /**
     * Starts as the intent extra and is then swapped for DAO reloads keyed by its guid, so it may
     * be null when no extra was passed.
     */
    protected FeedItemModel feedItemModel;
    /**
     * Player-state subscription; it is non-null only between handleConnect and handleDisconnect.
     */
    protected Disposable stateDisposable;
    /**
     * Created in onResume and disposed in onPause, so each resume holds exactly one live
     * subscription.
     */
    protected Disposable downloadStateDisposable;
    protected SimpleDateFormat simpleDateFormat;
    /**
     * Set on service connect and kept after disconnect; refreshStreamButton and playTapped
     * tolerate null before the first connect.
     */
    protected MediaPlayer mediaPlayer;

    /**
     * Stays 0 until the artwork loads, so early scrolls paint a transparent toolbar background.
     */
    protected int swatchRgb;
    /**
     * Set only to 0 in onCreate; it is the baseline that scroll positions are measured against.
     */
    protected float scrollOffset;

    /**
     * Multiplies the swatch's HSV value for accentPanel, so the accent is darker than the swatch;
     * saturation is left unchanged by the 1.0 factor.
     */
    static float ACCENT_BRIGHTNESS = 0.7f;
    static float ACCENT_SATURATION = 1.0f;

    @Inject
    protected DownloadService downloadService;

    @Inject
    protected QueueService queueService;

    @Inject
    protected FeedItemModelDao feedItemModelDao;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.episodeTitle)
    protected TextView episodeTitle;

    @BindView(R.id.showName)
    protected TextView showName;

    @BindView(R.id.showImage)
    protected ImageView showImage;

    @BindView(R.id.episodeSize)
    protected TextView durationLabel;

    @BindView(R.id.episodeDate)
    protected TextView episodeDate;

    @BindView(R.id.episodeDescription)
    protected TextView episodeDescription;

    @BindView(R.id.topPanel)
    protected ViewGroup topPanel;

    @BindView(R.id.accentPanel)
    protected ImageView accentPanel;

    @BindView(R.id.accentPanel2)
    protected ImageView accentPanel2;

    @BindView(R.id.bottomPanel)
    protected ViewGroup bottomPanel;

    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;

    @BindView(R.id.downloadButtonText)
    protected TextView downloadButtonText;

    @BindView(R.id.streamText)
    protected TextView streamText;

    @BindView(R.id.streamImage)
    protected ImageView streamImage;

    @BindView(R.id.downloadImage)
    protected ImageView downloadImage;

    @BindView(R.id.pieProgress)
    protected ProgressPieView pieView;

    @BindView(R.id.episodeUnplayed)
    protected ImageView completionImage;

    @BindView(R.id.episodeStatus)
    protected TextView episodeStatus;

    /**
     * Only onServiceConnected supplies the player; unbinding in onPause does not call
     * onServiceDisconnected.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService.MediaPlayerServiceBinder mediaPlayerServiceBinder = (MediaPlayerService.MediaPlayerServiceBinder) service;
            handleConnect(mediaPlayerServiceBinder.getMediaPlayer());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            handleDisconnect();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode);

        // Views are bound before the injection and listener setup below touch them.
        ButterKnife.bind(this);

        PodbyteApplication.inject(this, this);

        simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        // May be null when the extra is missing, and onResume checks for that before reloading.
        feedItemModel = getIntent().getParcelableExtra("feedItemModel");

        // Makes links inside the episode description clickable.
        episodeDescription.setMovementMethod(LinkMovementMethod.getInstance());

        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        scrollOffset = 0;

        // Fade the toolbar background and title in as the content scrolls up
        final WeakReference<EpisodeActivity> activity = new WeakReference<>(this);
        RxScrollView
                .fromScrollView(scrollView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<Integer>() {
                    @Override
                    public void onNext(Integer scrollY) {
                        // The toolbar is fully opaque once |offset| reaches a third of the scroll
                        // view width. Example: width 900 gives a limit of 300; scrollY 250 gives
                        // offset -200 and alpha round(200/300 × 255) = 170; from scrollY 375 on,
                        // alpha stays at 255.
                        float offset = (activity.get().scrollOffset - scrollY / 1.25f);

                        // Clamps the offset so scrolling never yields a positive offset and alpha
                        // grows only as content moves up.
                        offset = Math.min(offset, 0);

                        Drawable newBackground = new ColorDrawable(activity.get().swatchRgb);

                        int alpha = Math.round(Math.min(Math.abs(offset) / (activity.get().scrollView.getWidth() / 3.f), 1) * 255);

                        newBackground.setAlpha(alpha);

                        // Title and background share one alpha so they fade together.
                        activity.get().toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                        activity.get().toolbar.setBackground(newBackground);
                    }
                });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow act like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Redraws every label, the artwork and the play-state badge from the given episode; the class
     * calls it after each DAO reload.
     */
    public void updateForEpisode(FeedItemModel feedItemModel) {

        toolbar.setTitle(feedItemModel.getTitle());

        // The title starts fully transparent, and the scroll listener raises its alpha as the user
        // scrolls.
        toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));

        episodeTitle.setText(feedItemModel.getTitle());

        durationLabel.setText(feedItemModel.durationAndSizeString(EpisodeActivity.this));

        // A missing publication date blanks the label so no older text is left showing.
        if (feedItemModel.getPublicationDate() != null) {
            episodeDate.setText(simpleDateFormat.format(feedItemModel.getPublicationDate()));
        } else {
            episodeDate.setText("");
        }

        episodeDescription.setText(feedItemModel.scrubbedDescription());

        showName.setText(feedItemModel.getFeedModel().getTitle());

        // The same button deletes a downloaded episode and downloads one that is not yet on the
        // device.
        downloadButtonText.setText(feedItemModel.isDownloaded() ? getResources().getText(R.string.global_delete) : getResources().getText(R.string.global_download));
        downloadImage.setImageResource(feedItemModel.isDownloaded() ? R.drawable.ep_delete : R.drawable.ep_download);

        // Each call makes a new downloader for the show image, and any earlier one is handed to
        // unsubscribeOn first.
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }
        this.bitmapDownloader = new RxBitmapDownloader(this, feedItemModel.getFeedModel().getImageLink(), 300);

        final WeakReference<EpisodeActivity> activity = new WeakReference<>(this);
        bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                activity.get().showImage.setImageBitmap(bitmap);
                // Stored on the activity so the scroll listener can use the same colour for the
                // toolbar.
                activity.get().swatchRgb = BitmapUtils.swatchForBitmap(bitmap);

                // Two separate drawables are made so each panel owns its own background instance.
                ColorDrawable colorDrawable = new ColorDrawable(activity.get().swatchRgb);
                ColorDrawable colorDrawable2 = new ColorDrawable(activity.get().swatchRgb);
                activity.get().topPanel.setBackground(colorDrawable);
                activity.get().bottomPanel.setBackground(colorDrawable2);

                float[] hsv = new float[3];

                Color.colorToHSV(activity.get().swatchRgb, hsv);

                hsv[1] *= ACCENT_SATURATION;
                // Example: a swatch with HSV value 0.8 gives an accent value of 0.56, while hue
                // and saturation stay the same.
                hsv[2] *= ACCENT_BRIGHTNESS;

                int brightenedSwatch = Color.HSVToColor(hsv);

                activity.get().accentPanel.setColorFilter(brightenedSwatch, PorterDuff.Mode.SRC_IN);
                activity.get().accentPanel2.setColorFilter(activity.get().swatchRgb, PorterDuff.Mode.SRC_IN);
            }
        });

        // Played wins over unplayed, and anything else is treated as partly played and shown by
        // percentage.
        if (feedItemModel.isPlayed()) {
            stylePlayed();
        } else if (feedItemModel.isUnplayed()) {
            styleUnplayed();
        } else {
            // The pie shows the progress percentage and the status text is hidden, since the pie
            // carries the state.
            styleProgress(feedItemModel.getProgressPercentage());
        }
    }

    protected void styleUnplayed() {
        completionImage.setImageResource(R.drawable.episode_unplayed);
        pieView.setProgress(0);
        episodeStatus.setVisibility(View.VISIBLE);
        episodeStatus.setText(R.string.unplayed);
    }

    protected void stylePlayed() {
        completionImage.setImageResource(R.drawable.episode_played_100);
        completionImage.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkGray), PorterDuff.Mode.MULTIPLY);
        pieView.setProgress(0);
        episodeStatus.setVisibility(View.VISIBLE);
        episodeStatus.setText(R.string.played);
    }

    protected void styleProgress(int percentage) {
        completionImage.setImageResource(R.drawable.episode_played_zero);
        completionImage.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkGray), PorterDuff.Mode.MULTIPLY);
        pieView.setProgress(percentage);
        episodeStatus.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }

        bitmapDownloader = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Bound in onResume, so each pause releases the connection made by the matching resume.
        unbindService(serviceConnection);
        // Unbinding does not call onServiceDisconnected, so the player-state subscription made in
        // handleConnect is disposed here; the next onResume binds and subscribes again.
        handleDisconnect();

        // Stops download updates while the screen is not in front; onResume subscribes again.
        downloadStateDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads by guid so a play, download or delete done on another screen shows here.
        if (feedItemModel != null && feedItemModel.getGuid() != null) {
            feedItemModel = feedItemModelDao.getForKey(feedItemModel.getGuid());
            updateForEpisode(feedItemModel);
        }

        final WeakReference<EpisodeActivity> activity = new WeakReference<>(this);
        downloadStateDisposable = downloadService.getStatusSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<DownloadService.DownloadStatus>() {
                    @Override
                    public boolean test(DownloadService.DownloadStatus downloadStatus) throws Exception {
                        // Status events for other episodes are dropped, so only this episode's
                        // progress reaches the button.
                        return downloadStatus.getGuid().equals(activity.get().feedItemModel.getGuid());
                    }
                })
                .subscribe(new Consumer<DownloadService.DownloadStatus>() {
                    @Override
                    public void accept(DownloadService.DownloadStatus downloadStatus) throws Exception {
                        if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.STARTED) {
                            // Example: progress 42.6 becomes "43%" because of the zero-decimal
                            // format.
                            activity.get().downloadButtonText.setText(String.format("%.0f", downloadStatus.getProgress()) + "%");
                            activity.get().downloadImage.setImageResource(R.drawable.ep_download);
                        } else if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.FINISHED) {

                            // On completion the episode is reread so isDownloaded turns true and
                            // both buttons switch labels.
                            if (activity.get().feedItemModel != null && activity.get().feedItemModel.getGuid() != null) {
                                activity.get().feedItemModel = activity.get().feedItemModelDao.getForKey(activity.get().feedItemModel.getGuid());
                                activity.get().updateForEpisode(activity.get().feedItemModel);
                                activity.get().refreshStreamButton();
                            }
                        } else if (downloadStatus.getDownloadStatus() == DownloadService.DOWNLOAD_STATUS.ERROR) {
                            activity.get().downloadButtonText.setText("Error");
                            activity.get().downloadImage.setImageResource(R.drawable.ep_download);
                        } else {
                            activity.get().downloadImage.setImageResource(R.drawable.ep_download);
                        }
                    }
                });

        // Binding comes last; the player arrives later through serviceConnection and
        // handleConnect.
        bindService(new Intent(this, MediaPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Stores the player and redraws the stream button on each state emission, plus once directly
     * so the button matches the player right after connecting.
     */
    public void handleConnect(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;

        final WeakReference<EpisodeActivity> activity = new WeakReference<>(this);

        this.stateDisposable = mediaPlayer
                .getStateSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        activity.get().refreshStreamButton();
                    }
                });

        refreshStreamButton();
    }

    /**
     * The null check and reset let it run from onPause and from onServiceDisconnected without
     * disposing twice.
     */
    public void handleDisconnect() {
        if (stateDisposable != null) {
            stateDisposable.dispose();
            stateDisposable = null;
        }
    }

    /**
     * Only when the player holds this very episode (same guid) can it show Pause. Otherwise played
     * episodes offer Replay and the rest offer Play if downloaded or Stream if not.
     */
    protected void refreshStreamButton() {
        if (mediaPlayer != null && mediaPlayer.hasFeedItem() && mediaPlayer.getFeedItem().getGuid().equals(feedItemModel.getGuid())) {
            if (mediaPlayer.isPlaying()) {
                streamText.setText(getResources().getString(R.string.global_pause));
                streamImage.setImageResource(R.drawable.ep_pause);
            } else if (feedItemModel.isPlayed()) {
                streamText.setText(getResources().getString(R.string.global_replay));
                streamImage.setImageResource(R.drawable.ep_replay);
            } else {
                streamText.setText(feedItemModel.isDownloaded() ? getResources().getString(R.string.global_play) : getResources().getString(R.string.global_stream));
                streamImage.setImageResource(R.drawable.ep_play);
            }
        } else if (feedItemModel != null && feedItemModel.isPlayed()) {
            streamText.setText(getResources().getString(R.string.global_replay));
            streamImage.setImageResource(R.drawable.ep_replay);
        } else {
            streamText.setText(feedItemModel != null && feedItemModel.isDownloaded() ? getResources().getString(R.string.global_play) : getResources().getString(R.string.global_stream));
            streamImage.setImageResource(R.drawable.ep_play);
        }
    }

    @OnClick(R.id.buttonPlay)
    protected void playTapped() {
        // If the player already holds this episode, the tap toggles playback and opens the player
        // screen only on resume. If it holds another episode or nothing, this episode is queued to
        // play, the service is started and the player screen is opened.
        if (mediaPlayer != null && mediaPlayer.hasFeedItem() && mediaPlayer.getFeedItem().getGuid().equals(feedItemModel.getGuid())) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.resume();

                Intent intent = new Intent(this, PlayerActivity.class);
                intent.putExtra("feedItemModel", feedItemModel);

                startActivity(intent);
            }
        } else {
            queueService.addAndPlayFeedItem(feedItemModel);

            MediaPlayerService.startService(this);

            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("feedItemModel", feedItemModel);

            startActivity(intent);
        }
    }

    @OnClick(R.id.buttonDownload)
    protected void downloadTapped() {
        // Deleting updates the screen at once from a DAO reload. Starting a download changes
        // nothing here; progress and completion arrive through the status subscription made in
        // onResume.
        if (feedItemModel.isDownloaded()) {
            downloadService.removeDownload(feedItemModel);

            if (feedItemModel != null && feedItemModel.getGuid() != null) {
                feedItemModel = feedItemModelDao.getForKey(feedItemModel.getGuid());
                updateForEpisode(feedItemModel);
                refreshStreamButton();
            }
        } else {
            downloadService.startDownload(feedItemModel);
        }
    }

    @OnClick(R.id.addQueueButton)
    protected void queueTapped() {
        // The toast is shown right away and does not wait on any result from the queue service.
        queueService.addFeeditem(feedItemModel);
        Toast.makeText(getApplicationContext(), getString(R.string.added_to_queue), Toast.LENGTH_SHORT).show();
    }
}
