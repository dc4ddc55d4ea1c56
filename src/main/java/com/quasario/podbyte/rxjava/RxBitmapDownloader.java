package com.quasario.podbyte.rxjava;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

/**
 * Emits the image at url, scaled to size x size, once it is loaded.
 */
public class RxBitmapDownloader extends Observable<Bitmap> {

    private final Context context;
    private final String url;
    private final int size;

    public RxBitmapDownloader(Context context, String url, int size) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.size = size;
    }

    /**
     * Loads off the main thread and delivers the bitmap on the main thread.
     */
    public void loadImage(RxObserver<Bitmap> observer) {
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    protected void subscribeActual(Observer<? super Bitmap> observer) {
        observer.onSubscribe(Disposables.empty());
        Bitmap bitmap;
        try {
            bitmap = Picasso.with(context).load(url).resize(size, size).centerInside().get();
        } catch (Exception e) {
            observer.onError(e);
            return;
        }
        observer.onNext(bitmap);
        observer.onComplete();
    }
}
