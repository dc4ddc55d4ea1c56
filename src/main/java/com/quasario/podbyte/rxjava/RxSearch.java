/*
 * Emits each query text change of a SearchView and completes on close. Subscribing installs both
 * listeners, replacing any the view already had.
 */
package com.quasario.podbyte.rxjava;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Query text of a SearchView as it changes; completes when the search view closes.
 */
public class RxSearch {

    public static Observable<String> fromSearchView(final SearchView searchView) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submission to the SearchView's default handling,
                        // and submits are not emitted.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Every keystroke and setQuery call is emitted, including empty text, so
                        // callers debounce or filter.
                        emitter.onNext(newText);
                        return true;
                    }
                });
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        emitter.onComplete();
                        // Returning false lets the view run its default close behavior.
                        return false;
                    }
                });
            }
        });
    }
}
