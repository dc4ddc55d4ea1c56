/*
 * Loads url into an ImageView with Picasso and reports the outcome as Observable events: the
 * loaded bitmap followed by completion, or else an error.
 */
package com.quasario.podbyte.rxjava;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Subscribing loads url into the image view, then emits the loaded bitmap. Subscribe on the main
 * thread.
 */
public class RxPicasso extends Observable<Bitmap> {

    private final Context context;
    private final String url;
    private final ImageView imageView;

    public RxPicasso(Context context, String url, ImageView imageView) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    protected void subscribeActual(final Observer<? super Bitmap> observer) {
        // The disposable is empty, so disposing does not cancel the load, and the callback may
        // still fire.
        observer.onSubscribe(Disposables.empty());
        try {
            Picasso.with(context).load(url).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // The bitmap is read back from the drawable Picasso just set; the cast relies
                    // on that drawable being a BitmapDrawable.
                    observer.onNext(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                    observer.onComplete();
                }

                @Override
                public void onError() {
                    observer.onError(new Exception("Image failed to load: " + url));
                }
            });
        } catch (IllegalArgumentException e) {
            // Picasso throws this for url values it rejects before loading. Catching it turns it
            // into onError instead of letting it escape subscribe.
            observer.onError(e);
        }
    }
}
