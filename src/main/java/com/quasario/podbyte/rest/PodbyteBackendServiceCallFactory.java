package com.quasario.podbyte.rest;

import com.quasario.podbyte.model.discovery.DiscoveryModel;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Calls the app's own backend. The system property podbyte.backend.url replaces its base URL.
 */
public class PodbyteBackendServiceCallFactory {
    private final PodbyteBackendService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("podbyte.backend.url", "https://api.app.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PodbyteBackendService.class);

    /**
     * The discovery page. Nothing is sent until the Observable is subscribed.
     */
    public Observable<DiscoveryModel> discovery() {
        return service.discovery();
    }

    interface PodbyteBackendService {
        @GET("discovery")
        Observable<DiscoveryModel> discovery();
    }
}
