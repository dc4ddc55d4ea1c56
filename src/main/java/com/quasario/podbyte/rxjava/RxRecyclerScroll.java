/*
 * Turns a RecyclerView's scroll callbacks into an Observable of vertical deltas; each subscription
 * adds its own listener.
 */
package com.quasario.podbyte.rxjava;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Vertical scroll deltas of a RecyclerView.
 */
public class RxRecyclerScroll {

    public static Observable<Integer> fromRecyclerView(final RecyclerView recyclerView) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {
                // Adding, not setting, lets several subscriptions listen at once.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        // dy is the change since the last callback, positive toward the list's
                        // end, not an absolute offset.
                        emitter.onNext(dy);
                    }
                });
            }
        });
    }
}
