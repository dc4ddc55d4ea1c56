package com.quasario.podbyte.rest;

import com.quasario.podbyte.model.rest.SearchResults;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls the iTunes search API. The system property podbyte.itunes.url replaces its base URL.
 */
public class ItunesServiceCallFactory {
    private final ItunesService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("podbyte.itunes.url", "https://itunes.apple.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ItunesService.class);

    /**
     * Podcasts matching the term. Nothing is sent until the Observable is subscribed.
     */
    public Observable<SearchResults> search(String term) {
        return service.search(term);
    }

    interface ItunesService {
        @GET("search?media=podcast")
        Observable<SearchResults> search(@Query("term") String term);
    }
}
