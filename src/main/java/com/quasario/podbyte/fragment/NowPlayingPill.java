/*
 * Shows a compact bar for the episode held by the bound MediaPlayer, with its artwork, title,
 * remaining time and a play/pause icon, and opens PlayerActivity when tapped. handleConnect stores
 * the player and fills the views from its current item. It then subscribes to three of the
 * player's streams, all delivered on the main thread: progress rewrites the remaining-time label,
 * state refreshes the icon, and item changes redraw the pill. handleConnect overwrites the three
 * Disposable fields without disposing them, so handleDisconnect has to run between two connects.
 * onCreateView binds the views and must run before any update method touches them.
 */
package com.quasario.podbyte.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasario.podbyte.PlayerActivity;
import com.quasario.podbyte.R;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.MediaPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public class NowPlayingPill extends MediaPlayerBoundFragment
{
    /**
     * Assigned by ButterKnife in onCreateView, and null before that and after the binding is
     * unbound.
     */
    @BindView(R.id.showImage) protected ImageView showImage;
    @BindView(R.id.showTitle) protected TextView showTitle;
    @BindView(R.id.showTime) protected TextView showTime;
    @BindView(R.id.playpause_icon) protected ImageView playPauseIcon;
    @BindView(R.id.pillContainer) protected ViewGroup pillContainer;

    /**
     * Subscriptions made in handleConnect; they are non-null only between a connect and the
     * following disconnect.
     */
    protected Disposable progressDisposable;
    protected Disposable stateDisposable;
    protected Disposable currentFeedItemDisposable;

    /**
     * Set in handleConnect; handleDisconnect leaves it in place, so the tap handlers keep acting
     * on the last connected player.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Application context, used to build the PlayerActivity intent and the image downloader.
     */
    protected Context context;

    @OnClick(R.id.pillContainer)
    protected void pillTapped()
    {
        // The full player opens only when an item is loaded; that item is passed to the activity
        // as the "feedItemModel" extra.
        if(mediaPlayer != null && mediaPlayer.getFeedItem() != null)
        {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("feedItemModel", mediaPlayer.getFeedItem());
            startActivity(intent);
        }
    }

    @OnClick(R.id.playPause)
    protected void playPauseTouched()
    {
        // Only the player is toggled here; the icon changes later, when the state stream calls
        // updateState.
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            else
            {
                mediaPlayer.resume();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the root element's layout_ attributes are not applied by the
        // inflater.
        View view = inflater.inflate(R.layout.now_playing_pill, null);
        ButterKnife.bind(this, view);

        context = view.getContext().getApplicationContext();

        return view;
    }

    public void updateState()
    {
        if(mediaPlayer == null)
            return;

        // The icon shows the action a tap would take: pause while playing, play otherwise.
        this.playPauseIcon.setImageResource( mediaPlayer.isPlaying() ? R.drawable.now_playing_pill_pause : R.drawable.now_playing_pill_play );
    }

    public void hidePill()
    {
        pillContainer.setVisibility(View.GONE);
    }

    public void showPill()
    {
        // Unlike hidePill, this reveals the pill only when the player has an item to show.
        if(mediaPlayer != null && mediaPlayer.getFeedItem() != null)
            pillContainer.setVisibility(View.VISIBLE);
    }

    public void updateForEpisode(FeedItemModel feedItemModel)
    {
        // A null item hides the pill and skips both the artwork and the title.
        if(feedItemModel == null)
        {
            pillContainer.setVisibility(View.GONE);
            return;
        }
        else
        {
            pillContainer.setVisibility(View.VISIBLE);
        }

        // The artwork comes from the show's feed, not from the episode.
        RxBitmapDownloader imageDownloader = new RxBitmapDownloader(context, feedItemModel.getFeedModel().getImageLink(), 300);
        // The image view is held weakly so that the pending download does not keep it alive.
        final WeakReference<ImageView> weakShowImage = new WeakReference<>(showImage);
        imageDownloader.loadImage(new RxObserver<Bitmap>()
        {
            @Override
            public void onNext(Bitmap value)
            {
                weakShowImage.get().setImageBitmap(value);
            }
        });

        // The title is set at once, while the artwork arrives later from the download.
        this.showTitle.setText(feedItemModel.getTitle());

    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayer)
    {
        this.mediaPlayer = mediaPlayer;
        // Draws the current item straight away, before any stream emits.
        updateForEpisode(mediaPlayer.getFeedItem());

        final WeakReference<NowPlayingPill> weakSelf = new WeakReference<>(this);

        // The stream is subscribed on the computation scheduler, and results come back on the main
        // thread because they write to views.
        progressDisposable = mediaPlayer.getProgressSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {

                        // Remaining time is duration minus progress. For example, a duration of
                        // 600000 and a progress of 90000 give 510000, shown as "08:30".
                        weakSelf.get().getShowTime().setText(weakSelf.get().stringFromTime(weakSelf.get().mediaPlayer.getDuration() - integer));
                    }
                });

        stateDisposable = mediaPlayer.getStateSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        weakSelf.get().updateState();
                        // After the icon is refreshed, a state value of 1 also hides the pill.
                        if(integer == 1)
                        {
                            weakSelf.get().getPillContainer().setVisibility(View.GONE);
                        }
                    }
                });

        currentFeedItemDisposable = mediaPlayer.getCurrentFeedItemSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedItemModel>()
                {
                    @Override
                    public void accept(FeedItemModel feedItemModel) throws Exception
                    {
                        weakSelf.get().updateForEpisode(feedItemModel);
                    }
                });

        // Sets the icon once on connect, without waiting for a state event.
        updateState();
    }

    @Override
    public void handleDisconnect()
    {
        // Each subscription is disposed and then nulled, so a second disconnect does nothing.
        if(progressDisposable != null)
        {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        if(stateDisposable != null)
        {
            stateDisposable.dispose();
            stateDisposable = null;
        }
        if(currentFeedItemDisposable != null)
        {
            currentFeedItemDisposable.dispose();
            currentFeedItemDisposable = null;
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as HH:mm:ss from one hour on. For example, 90000 →
     * "01:30" and 5400000 → "01:30:00". LocalTime is a time of day, so values wrap at 24 hours.
     */
    private String stringFromTime(int ms)
    {
        // Progress past the duration gives a negative difference, which is clamped here so the
        // label reads "00:00".
        if(ms < 0)
            ms = 0;
        LocalTime time = new LocalTime(0,0).plusMillis(ms);
        if(ms >= 3600000)
            return DateTimeFormat.forPattern("HH:mm:ss").print(time);
        else
            return DateTimeFormat.forPattern("mm:ss").print(time);
    }

    /**
     * Used by the subscription callbacks, which reach the fragment through a weak reference.
     */
    public TextView getShowTime()
    {
        return showTime;
    }

    public void setShowTime(TextView showTime)
    {
        this.showTime = showTime;
    }

    public ViewGroup getPillContainer()
    {
        return pillContainer;
    }

    public void setPillContainer(ViewGroup pillContainer)
    {
        this.pillContainer = pillContainer;
    }
}
