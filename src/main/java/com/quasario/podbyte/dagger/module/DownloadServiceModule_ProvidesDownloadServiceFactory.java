/*
 * Presents DownloadServiceModule.providesDownloadService as a Provider: get() first resolves a
 * FeedItemModelDao from its provider, then passes it with the stored module to the static helper
 * that constructs the service. The factory keeps no DownloadService, so each direct get() call
 * builds a new one.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.service.DownloadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadServiceModule_ProvidesDownloadServiceFactory implements Factory<DownloadService> {
  private final DownloadServiceModule module;

  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  public DownloadServiceModule_ProvidesDownloadServiceFactory(
      DownloadServiceModule module, Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    this.module = module;
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
  }

  @Override
  public DownloadService get() {
    // The DAO is resolved before the module method runs, so a failed DAO lookup surfaces here and
    // no DownloadService is constructed.
    return providesDownloadService(module, feedItemModelDaoProvider.get());
  }

  public static DownloadServiceModule_ProvidesDownloadServiceFactory create(
      DownloadServiceModule module, Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    return new DownloadServiceModule_ProvidesDownloadServiceFactory(module, feedItemModelDaoProvider);
  }

  public static DownloadService providesDownloadService(
      DownloadServiceModule instance, FeedItemModelDao feedItemModelDao) {
    return Preconditions.checkNotNullFromProvides(instance.providesDownloadService(feedItemModelDao));
  }
}
