/*
 * Shows the description of the episode the media player is on and tints the toolbar with a colour
 * taken from the podcast artwork. handleConnect stores the player, renders its current episode and
 * subscribes to later episode changes on the main thread. Each update sets the description text
 * and starts an artwork download. The downloaded bitmap reaches PicassoObserver, which turns it
 * into a toolbar colour. Views are bound in onCreateView, so updateForEpisode needs that call to
 * have run first. handleDisconnect and onDestroy release the subscription and the downloader.
 */
package com.quasario.podbyte.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.quasario.podbyte.R;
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

public class ShowNotesFragment extends MediaPlayerBoundFragment {
    protected TextView episodeDescription;
    protected Toolbar toolbar;

    protected MediaPlayer mediaPlayer;
    /**
     * Subscription to episode changes; it is set in handleConnect and cleared in handleDisconnect.
     */
    protected Disposable currentFeedItemDisposable;
    /**
     * Stays 0 until the first artwork bitmap arrives, then holds the colour applied to the
     * toolbar.
     */
    protected int swatchRgb = 0;
    protected Context context;
    protected PicassoObserver picassoObserver = new PicassoObserver();
    protected RxBitmapDownloader bitmapDownloader;

    /**
     * Receives the downloaded artwork, derives a swatch colour from it through BitmapUtils and
     * paints the toolbar with that colour.
     */
    protected class PicassoObserver extends RxObserver<Bitmap> {
        public PicassoObserver() {
        }

        @Override
        public void onNext(Bitmap bitmap) {
            swatchRgb = BitmapUtils.swatchForBitmap(bitmap);
            Drawable top = new ColorDrawable(swatchRgb);
            // 255 is full opacity, so the colour completely covers the toolbar's previous
            // background.
            top.setAlpha(255);
            toolbar.setBackground(top);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_notes, null);
        ButterKnife.bind(this, view);
        context = view.getContext();
        // Lets links inside the scrubbed description respond to taps instead of showing as plain
        // text.
        episodeDescription.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mediaPlayer is null until handleConnect runs, so a resume that happens before the
        // connection renders nothing.
        if (mediaPlayer != null) {
            updateForEpisode(mediaPlayer.getFeedItem());
        }
    }

    public void updateForEpisode(FeedItemModel feedItemModel) {
        // A null episode leaves the previous text and toolbar colour in place.
        if (feedItemModel == null) {
            return;
        }
        episodeDescription.setText(feedItemModel.scrubbedDescription());
        // The downloader for the previous episode is handed to unsubscribeOn before being
        // replaced, so each update keeps only the latest one referenced.
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }
        // The artwork URL comes from the episode's parent feed, not from the episode itself.
        bitmapDownloader = new RxBitmapDownloader(context, feedItemModel.getFeedModel().getImageLink(),
                1500);

        // The download callback reaches picassoObserver only through a weak reference, so the
        // callback itself does not keep the observer reachable.
        WeakReference<PicassoObserver> weakPicassoObserver = new WeakReference<>(picassoObserver);
        bitmapDownloader.loadImage(new RxObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap value) {
                weakPicassoObserver.get().onNext(value);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Repeats the cleanup from updateForEpisode, then drops the reference so the downloader
        // can be collected along with the fragment.
        if (bitmapDownloader != null) {
            bitmapDownloader.unsubscribeOn(Schedulers.io());
        }
        bitmapDownloader = null;
        super.onDestroy();
    }

    @Override
    public void handleConnect(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;

        // Renders the current episode at once, because the subscription below is what delivers
        // later changes.
        updateForEpisode(mediaPlayer.getFeedItem());
        // The subscription holds the fragment only weakly, so an active subscription does not keep
        // the fragment reachable.
        WeakReference<ShowNotesFragment> weakSelf = new WeakReference<>(this);
        currentFeedItemDisposable = mediaPlayer.getCurrentFeedItemSubject()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FeedItemModel>() {
                    @Override
                    public void accept(FeedItemModel o) throws Exception {
                        weakSelf.get().updateForEpisode(o);
                    }
                });
    }

    @Override
    public void handleDisconnect() {
        // The null check together with the reset makes a repeated disconnect, or a disconnect that
        // arrives before any connection, do nothing.
        if (currentFeedItemDisposable != null) {
            currentFeedItemDisposable.dispose();
            currentFeedItemDisposable = null;
        }
    }
}
