/*
 * Builds the DownloadService from the application Context and the FeedItemModelDao supplied by
 * DAOModule, which is why DAOModule is listed in includes.
 */
package com.quasario.podbyte.dagger.module;

import android.content.Context;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.service.DownloadService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = DAOModule.class)
public class DownloadServiceModule {

    private Context context;

    public DownloadServiceModule(PodbyteApplication podbyteApplication) {
        this.context = podbyteApplication.getApplicationContext();
    }

    @Provides @Singleton
    public DownloadService providesDownloadService(FeedItemModelDao feedItemModelDao) {
        return new DownloadService(this.context, feedItemModelDao);
    }


}
