/*
 * Turns a NestedScrollView's scroll changes into an Observable of absolute vertical offsets.
 */
package com.quasario.podbyte.rxjava;

import androidx.core.widget.NestedScrollView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Vertical scroll positions of a NestedScrollView.
 */
public class RxScrollView {

    public static Observable<Integer> fromScrollView(final NestedScrollView scrollView) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {
                // This sets rather than adds, so a later subscription replaces the listener and
                // the earlier one stops receiving values.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // scrollY is the current position, unlike the deltas of RxRecyclerScroll;
                        // horizontal values are dropped.
                        emitter.onNext(scrollY);
                    }
                });
            }
        });
    }
}
