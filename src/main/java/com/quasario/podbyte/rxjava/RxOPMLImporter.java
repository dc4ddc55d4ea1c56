/*
 * Imports subscriptions from an OPML document in two passes. First it collects every outline's
 * xmlUrl, then it reads each feed through RxFeedReader, waits for it, and hands the model to
 * subscribeService before emitting the URL. All work blocks the subscribing thread, so callers
 * pick the scheduler.
 */
package com.quasario.podbyte.rxjava;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.model.orm.FeedModel;
import com.quasario.podbyte.service.SubscribeService;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * Reads the OPML document at uri on subscription. Each outline's xmlUrl is read and stored through
 * RxFeedReader, subscribed to, and emitted; feeds that can't be read are skipped. An unreadable
 * document ends in onError.
 */
public class RxOPMLImporter extends Observable<String> {

    @Inject
    protected SubscribeService subscribeService;

    private final Uri uri;
    private final Context context;

    public RxOPMLImporter(Uri uri, Context context) {
        PodbyteApplication.inject(context, this);
        this.uri = uri;
        this.context = context;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        observer.onSubscribe(Disposables.empty());

        // URLs are collected before any feed is read, so a document that fails to parse partway
        // subscribes to nothing.
        List<String> feedUrls = new ArrayList<>();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take the encoding from the XML declaration.
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Every outline start tag counts, at any nesting depth; outlines without xmlUrl
                // are passed over.
                if (event == XmlPullParser.START_TAG && "outline".equals(parser.getName())) {
                    String xmlUrl = parser.getAttributeValue(null, "xmlUrl");
                    if (xmlUrl != null) {
                        feedUrls.add(xmlUrl);
                    }
                }
            }
        } catch (Exception e) {
            observer.onError(e);
            return;
        }

        for (String feedUrl : feedUrls) {
            try {
                // With emitStoredFirst false, the reader's last value is the freshly read model. A
                // read or store failure is rethrown here.
                FeedModel feedModel = new RxFeedReader(context, feedUrl, false).blockingLast();
                subscribeService.subscribeFromImport(feedModel);
            } catch (Exception e) {
                Log.w("RxOPMLImporter", "Skipped unreadable feed " + feedUrl, e);
                continue;
            }
            // Reached only for feeds that were read and subscribed. The stream still completes
            // when none succeed.
            observer.onNext(feedUrl);
        }
        observer.onComplete();
    }
}
