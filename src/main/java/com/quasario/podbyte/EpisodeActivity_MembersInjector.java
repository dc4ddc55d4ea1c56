/*
 * Fills the activity's three @Inject fields, for the download service, the queue service and the
 * episode DAO, from Dagger providers. injectMembers asks each provider for one instance per call
 * and writes it straight into the protected field. The static inject methods let each field be set
 * on its own.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.service.DownloadService;
import com.quasario.podbyte.service.QueueService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodeActivity_MembersInjector implements MembersInjector<EpisodeActivity> {
  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<QueueService> queueServiceProvider;

  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  public EpisodeActivity_MembersInjector(Provider<DownloadService> downloadServiceProvider,
      Provider<QueueService> queueServiceProvider,
      Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
    this.queueServiceProvider = queueServiceProvider;
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
  }

  public static MembersInjector<EpisodeActivity> create(
      Provider<DownloadService> downloadServiceProvider,
      Provider<QueueService> queueServiceProvider,
      Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    return new EpisodeActivity_MembersInjector(downloadServiceProvider, queueServiceProvider,
        feedItemModelDaoProvider);
  }

  @Override
  public void injectMembers(EpisodeActivity instance) {
    // The activity must receive these before it uses them; onCreate injects them ahead of
    // onResume, where the services are first used.
    injectDownloadService(instance, downloadServiceProvider.get());
    injectQueueService(instance, queueServiceProvider.get());
    injectFeedItemModelDao(instance, feedItemModelDaoProvider.get());
  }

  public static void injectDownloadService(EpisodeActivity instance,
      DownloadService downloadService) {
    instance.downloadService = downloadService;
  }

  public static void injectQueueService(EpisodeActivity instance, QueueService queueService) {
    instance.queueService = queueService;
  }

  public static void injectFeedItemModelDao(EpisodeActivity instance,
      FeedItemModelDao feedItemModelDao) {
    instance.feedItemModelDao = feedItemModelDao;
  }
}
