package com.quasario.podbyte.rxjava;

import android.content.Context;

import com.icosillion.podengine.exceptions.MalformedFeedException;
import com.icosillion.podengine.models.Podcast;
import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.model.orm.FeedModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;

/**
 * Reads the feed at feedUrl on subscription, stores it and emits the fresh model, also on
 * refreshSubject, then completes. With emitStoredFirst the stored model, when there is one, is
 * emitted before the read. Reading is synchronous; callers pick the schedulers.
 */
public class RxFeedReader extends Observable<FeedModel> {

    /**
     * Every freshly read feed. Readers on several threads publish here, so onNext is synchronized.
     */
    public static final PublishSubject<FeedModel> refreshSubject = PublishSubject.create();

    @Inject
    protected FeedModelDao feedModelDao;

    private final String feedUrl;
    private final boolean emitStoredFirst;

    public RxFeedReader(Context context, String feedUrl, boolean emitStoredFirst) {
        PodbyteApplication.inject(context, this);
        this.feedUrl = feedUrl;
        this.emitStoredFirst = emitStoredFirst;
    }

    @Override
    protected void subscribeActual(Observer<? super FeedModel> observer) {
        observer.onSubscribe(Disposables.empty());

        FeedModel feedModel;
        try {
            if (emitStoredFirst) {
                FeedModel stored = feedModelDao.getForKey(feedUrl);
                if (stored != null) {
                    observer.onNext(stored);
                }
            }
            feedModel = readFeed();
            // Stores the feed row and only the episodes not stored yet.
            feedModelDao.persist(feedModel);
        } catch (Exception e) {
            observer.onError(e);
            return;
        }

        synchronized (refreshSubject) {
            refreshSubject.onNext(feedModel);
        }
        observer.onNext(feedModel);
        observer.onComplete();
    }

    private FeedModel readFeed() throws IOException, MalformedFeedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + feedUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                return FeedModel.modelFromFeed(feedUrl, new Podcast(in));
            }
        } finally {
            connection.disconnect();
        }
    }
}
