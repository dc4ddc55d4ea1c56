/*
 * Drives the full player screen for the bound MediaPlayer: titles, a set of artwork tiles and a
 * tint taken from the image, a seek bar with elapsed and total time, play/pause, skip buttons and
 * a speed label. handleConnect closes the host activity when there is no player or item; otherwise
 * it renders the item and subscribes to the progress, state and item streams on the main thread,
 * and handleDisconnect disposes them. updateState copies the duration and the buffering and
 * playing flags into the views. It also caches the buffering flag, which the button handlers read
 * so they can ignore taps while buffering. The seeking flag, set by the seek bar listener, stops
 * progress ticks from moving the thumb under the user's finger.
 */
package com.quasario.podbyte.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasario.podbyte.R;
import com.quasario.podbyte.dialog.SpeedSelectionDialog;
import com.quasario.podbyte.model.orm.FeedItemModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;
import com.quasario.podbyte.service.MediaPlayer;
import com.quasario.podbyte.utils.BitmapUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public class PlayerFragment extends MediaPlayerBoundFragment
{
    @BindView(R.id.episodeName) protected TextView episodeName;
    @BindView(R.id.showName) protected TextView showName;
    @BindView(R.id.seekBar) protected SeekBar seekBar;
    @BindView(R.id.playpause) protected ViewGroup playPause;
    @BindView(R.id.container) protected ViewGroup container;
    @BindView(R.id.leftDuration) protected TextView leftDuration;
    @BindView(R.id.rightDuration) protected TextView rightDuration;

    /**
     * All nine tiles receive the same downloaded bitmap in updateForEpisode.
     */
    @BindView(R.id.tileImage1x1) protected ImageView tileImage1x1;
    @BindView(R.id.tileImage2x1) protected ImageView tileImage2x1;
    @BindView(R.id.tileImage3x1) protected ImageView tileImage3x1;

    @BindView(R.id.tileImage1x2) protected ImageView tileImage1x2;
    @BindView(R.id.tileImage2x2) protected ImageView tileImage2x2;
    @BindView(R.id.tileImage3x2) protected ImageView tileImage3x2;

    @BindView(R.id.tileImage1x3) protected ImageView tileImage1x3;
    @BindView(R.id.tileImage2x3) protected ImageView tileImage2x3;
    @BindView(R.id.tileImage3x3) protected ImageView tileImage3x3;
    @BindView(R.id.showImage) protected ImageView showImage;
    @BindView(R.id.playpause_icon) protected ImageView playPauseIcon;
    @BindView(R.id.effectsText) protected TextView effectsText;
    @BindView(R.id.buttonEffects) protected ViewGroup effectsButton;
    @BindView(R.id.bufferingProgress) protected ProgressBar bufferingProgress;
    @BindView(R.id.containerTint) protected ViewGroup containerTint;

    /**
     * Unlike NowPlayingPill, this is the view's own context rather than the application context.
     */
    protected Context context;
    protected MediaPlayer mediaPlayer;

    /**
     * True while a finger is on the seek bar; progress ticks are skipped entirely while it holds.
     */
    protected boolean seeking;
    /**
     * The player's buffering flag as of the last updateState. It gates the buttons and tells
     * progress ticks when the state must be refreshed.
     */
    protected boolean buffering;
    protected Disposable progressDisposable;
    protected Disposable stateDisposable;
    protected Disposable currentFeedItemDisposable;

    /**
     * False after a connect or an item change until updateState runs, which forces the next
     * progress tick to call updateState.
     */
    protected boolean hasUpdatedState;
    /**
     * The speed the label currently shows; updateSpeedText rewrites the label only when the player
     * reports a different nonzero speed.
     */
    protected float speed = 1.0f;

    @OnClick(R.id.buttonEffects)
    public void adjustSpeedChanged()
    {
        // The dialog gets the player so it can change the speed; the label follows through
        // updateSpeedText on later updates.
        SpeedSelectionDialog speedSelectionFragment = new SpeedSelectionDialog();
        speedSelectionFragment.setMediaPlayerService(mediaPlayer);
        speedSelectionFragment.show(getFragmentManager(), "speedSelection");
    }

    @OnClick(R.id.playpause)
    public void playPauseTapped()
    {
        // Taps are ignored when there is no player or while it is buffering.
        if (mediaPlayer != null && !buffering)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            else
            {
                mediaPlayer.resume();
            }
        }
    }

    @OnClick(R.id.ff)
    public void ffTapped()
    {
        if(mediaPlayer != null && !buffering)
        {
            mediaPlayer.skip(20);
        }
    }
    @OnClick(R.id.rw)
    public void rwTapped()
    {
        if(mediaPlayer != null && !buffering)
        {
            mediaPlayer.skip(-20);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_player, null);
        ButterKnife.bind(this, contentView);
        context = contentView.getContext();

        // Starts at 1.0x, and speed is reset to match, so updateSpeedText rewrites the label once
        // the player reports another speed.
        speed = 1.0f;
        effectsText.setText("" + getText(R.string.modal_speed_selection_speed) + " 1.0x");

        effectsButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.VISIBLE : View.GONE); // Only M+

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            // The position to seek to, in the same units as getDuration, because updateState sets
            // the seek bar's max to the duration.
            int changedProgress = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Programmatic setProgress calls from the progress stream pass fromUser false, so
                // only drags move the target and the elapsed label.
                if(fromUser && mediaPlayer != null)
                {
                    changedProgress = progress;
                    leftDuration.setText(stringFromTime(changedProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                seeking = true;
                // A touch released without a drag seeks to where the thumb already is.
                changedProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Cleared before seekTo, so the next progress tick moves the thumb again.
                seeking = false;
                if(mediaPlayer != null)
                    mediaPlayer.seekTo(changedProgress);
            }
        });

        return contentView;
    }

    public void updateForEpisode(FeedItemModel feedItem)
    {
        // A null item leaves the views as they were; NowPlayingPill hides itself in that case.
        if(feedItem == null)
            return;

        this.episodeName.setText(feedItem.getTitle());
        this.showName.setText(feedItem.getFeedModel().getTitle());

        RxBitmapDownloader imageDownloader = new RxBitmapDownloader(context, feedItem.getFeedModel().getImageLink(), 600);

        // The fragment is held weakly so that the pending download does not keep it alive.
        final WeakReference<PlayerFragment> weakSelf = new WeakReference<>(this);

        imageDownloader.loadImage(new RxObserver<Bitmap>()
        {
            @Override
            public void onNext(Bitmap value)
            {
                weakSelf.get().tileImage1x1.setImageBitmap(value);
                weakSelf.get().tileImage1x2.setImageBitmap(value);
                weakSelf.get().tileImage1x3.setImageBitmap(value);

                weakSelf.get().tileImage2x1.setImageBitmap(value);
                weakSelf.get().tileImage2x2.setImageBitmap(value);
                weakSelf.get().tileImage2x3.setImageBitmap(value);

                weakSelf.get().tileImage3x1.setImageBitmap(value);
                weakSelf.get().tileImage3x2.setImageBitmap(value);
                weakSelf.get().tileImage3x3.setImageBitmap(value);

                weakSelf.get().showImage.setImageBitmap(value);

                int color;
                // One colour sampled from the artwork tints both the play button's ripple
                // background and the container overlay.
                color = BitmapUtils.swatchForBitmap(value);
                ColorDrawable c = new ColorDrawable(color);
                RippleDrawable rippleDrawable = (RippleDrawable) weakSelf.get().playPause.getBackground();
                // Mutated so that replacing a layer does not change other drawables loaded from
                // the same resource.
                rippleDrawable.mutate();
                rippleDrawable.setDrawableByLayerId(1, c);
                Drawable c2 = new ColorDrawable(color);
                c2.mutate();
                // An alpha of 230 out of 255 keeps the tint mostly opaque while letting the
                // artwork behind show through slightly.
                c2.setAlpha(230);
                weakSelf.get().containerTint.setBackground(c2);
                // Reassigned after the layer swap so that the view uses the changed drawable.
                weakSelf.get().playPause.setBackground(rippleDrawable);
            }
        });
    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayer)
    {
        // With nothing to play, the host activity is closed, and no stream is subscribed.
        if(mediaPlayer == null || mediaPlayer.getFeedItem() == null)
        {
            if(getActivity() != null)
                getActivity().finish();
            return;
        }

        // Reset so that the first progress tick calls updateState again.
        hasUpdatedState = false;

        this.mediaPlayer = mediaPlayer;
        updateForEpisode(mediaPlayer.getFeedItem());
        updateState();

        final WeakReference<PlayerFragment> weakFragment = new WeakReference<>(this);

        progressDisposable = mediaPlayer.getProgressSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        // While the user drags, the whole tick is ignored, including the state and
                        // speed refresh.
                        if(!weakFragment.get().seeking)
                        {
                            weakFragment.get().seekBar.setProgress(integer);
                            weakFragment.get().leftDuration.setText(weakFragment.get().stringFromTime(integer));
                            // Refreshes only when the buffering flag changed or no update has run
                            // yet. For example, a cached true with the player now reporting false
                            // restores the play/pause icon.
                            if ( weakFragment.get().buffering != weakFragment.get().mediaPlayer.isBuffering() || !weakFragment.get().hasUpdatedState)
                            {
                                weakFragment.get().updateState();
                            }
                            // Checked on every tick; updateSpeedText returns early when the speed
                            // is unchanged.
                            weakFragment.get().updateSpeedText();
                        }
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
                        weakFragment.get().updateState();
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
                        weakFragment.get().updateForEpisode(feedItemModel);
                        // After an item change, the next progress tick refreshes the duration and
                        // the seek bar's max for the new item.
                        weakFragment.get().hasUpdatedState = false;
                    }
                });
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

    protected void updateState()
    {
        // Set before the null check, so even a call without a player or views counts as an update.
        hasUpdatedState = true;
        if(mediaPlayer == null || seekBar == null)
        {
            return;
        }

        // Setting the max to the duration makes the progress values and seekTo use the same units.
        this.seekBar.setMax(mediaPlayer.getDuration());
        this.rightDuration.setText(stringFromTime(mediaPlayer.getDuration()));
        boolean buffering = mediaPlayer.isBuffering();
        boolean playing = mediaPlayer.isPlaying();
        this.bufferingProgress.setVisibility(buffering?View.VISIBLE:View.GONE);
        this.playPauseIcon.setVisibility(buffering?View.GONE:View.VISIBLE);

        this.playPauseIcon.setImageResource( playing ? R.drawable.np_pause : R.drawable.np_play );

        // Cached for the button handlers and for the buffering comparison in progress ticks.
        this.buffering = buffering;

        updateSpeedText();
    }

    protected void updateSpeedText()
    {
        // getText needs the fragment attached to an activity, so detached calls stop here.
        if(!this.isAdded())
            return;

        float speed = mediaPlayer.getSpeed();

        // A zero speed or an unchanged one leaves the label alone. For example, 1.5 against a
        // cached 1.0 rewrites it to the speed string followed by " 1.5x".
        if(speed == 0f || speed == this.speed)
            return;

        this.speed = speed;

        effectsText.setText("" + getText(R.string.modal_speed_selection_speed) + " " + this.speed + "x");

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Refreshes the views each time the fragment starts; with no player connected, this only
        // sets hasUpdatedState.
        updateState();
    }

    /**
     * Uses mm:ss below an hour and HH:mm:ss from an hour up: 3599000 gives "59:59" and 3600000
     * gives "01:00:00". LocalTime wraps at 24 hours.
     */
    private String stringFromTime(int ms)
    {
        LocalTime time = new LocalTime(0,0).plusMillis(ms);
        if(ms >= 3600000)
            return DateTimeFormat.forPattern("HH:mm:ss").print(time);
        else
            return DateTimeFormat.forPattern("mm:ss").print(time);
    }
}
