package com.quasario.podbyte.rxjava;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base observer for the screens: subclasses override onNext and, when they need to, onError or
 * onComplete. Errors are reported to the log.
 */
public class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxObserver", "Observable failed", e);
    }

    @Override
    public void onComplete() {
    }
}
