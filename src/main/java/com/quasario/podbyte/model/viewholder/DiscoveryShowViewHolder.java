/*
 * Discovery row for a show: it shows the name, puts a placeholder in the artwork, then downloads
 * the real image with an Rx downloader and swaps it in. The download's Disposable is kept so the
 * next update can cancel it before starting another. This matters because the same holder is
 * reused for different shows as the list scrolls.
 */
package com.quasario.podbyte.model.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasario.podbyte.R;
import com.quasario.podbyte.model.discovery.DiscoveryShowModel;
import com.quasario.podbyte.rxjava.RxBitmapDownloader;
import com.quasario.podbyte.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class DiscoveryShowViewHolder extends DiscoveryPageViewHolder {

    /**
     * Bound values
     */

    protected TextView showName;

    protected ImageView podcastImage;

    /**
     * RxJava values
     */

    protected RxBitmapDownloader downloader;

    /**
     * Handle for the current image download, set in onSubscribe; it stays null until the first
     * download subscribes.
     */
    protected Disposable downloadDisposable;

    /**
     * Misc values
     */

    protected Context context;

    /**
     * Constructor
     */

    public DiscoveryShowViewHolder(View view) {
        super(view);
        // Kept for building a downloader on every update.
        context = view.getContext();
    }

    /**
     * Class Methods
     */

    public void updateWithShow(DiscoveryShowModel model) {
        showName.setText(model.getShowName());
        // Placeholder shown until the new bitmap arrives, so a reused row does not keep showing
        // the previous show's art.
        podcastImage.setImageResource(R.drawable.test_image);

        // Cancels the download started for the show this holder showed before, so its bitmap
        // cannot land on the new show's row.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }

        downloader = new RxBitmapDownloader(context, model.getImageUrl(), 300);
        // A weak reference lets the image view be collected if the download outlives it.
        final WeakReference<ImageView> weakImage = new WeakReference<ImageView>(podcastImage);
        downloader.loadImage(new RxObserver<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
                downloadDisposable = d;
            }

            @Override
            public void onNext(Bitmap bitmap) {
                weakImage.get().setImageBitmap(bitmap);
            }
        });
    }
}
