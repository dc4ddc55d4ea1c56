/*
 * Emits the index of each page a ViewPager selects, through a listener added for each
 * subscription.
 */
package com.quasario.podbyte.rxjava;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Index of each page a ViewPager selects.
 */
public class RxViewPagerPageChange {

    public static Observable<Integer> fromViewPager(final ViewPager viewPager) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Only changes reach here, so the page showing at subscription time is not
                        // emitted; callers needing it read getCurrentItem themselves.
                        emitter.onNext(position);
                    }
                });
            }
        });
    }
}
