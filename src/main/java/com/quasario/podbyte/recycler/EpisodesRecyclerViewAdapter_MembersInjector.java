/*
 * Dagger injector for the adapter: injectMembers pulls one DownloadService and one QueueService
 * from their providers and writes them into the adapter's fields. The adapter triggers this from
 * its constructor through the application's inject call. The static helpers assign a single field
 * each, so either service can be set on an instance without the providers.
 */
package com.quasario.podbyte.recycler;

import com.quasario.podbyte.service.DownloadService;
import com.quasario.podbyte.service.QueueService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodesRecyclerViewAdapter_MembersInjector implements MembersInjector<EpisodesRecyclerViewAdapter> {
  private final Provider<DownloadService> downloadServiceProvider;

  private final Provider<QueueService> queueServiceProvider;

  public EpisodesRecyclerViewAdapter_MembersInjector(Provider<DownloadService> downloadServiceProvider, Provider<QueueService> queueServiceProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
    this.queueServiceProvider = queueServiceProvider;
  }

  public static MembersInjector<EpisodesRecyclerViewAdapter> create(Provider<DownloadService> downloadServiceProvider, Provider<QueueService> queueServiceProvider) {
    return new EpisodesRecyclerViewAdapter_MembersInjector(downloadServiceProvider, queueServiceProvider);
  }

  @Override
  public void injectMembers(EpisodesRecyclerViewAdapter instance) {
    // Each call asks the provider anew, so whether the adapters share a service depends on the
    // provider's scoping.
    injectDownloadService(instance, downloadServiceProvider.get());
    injectQueueService(instance, queueServiceProvider.get());
  }

  public static void injectDownloadService(EpisodesRecyclerViewAdapter instance,
      DownloadService downloadService) {
    instance.downloadService = downloadService;
  }

  public static void injectQueueService(EpisodesRecyclerViewAdapter instance,
      QueueService queueService) {
    instance.queueService = queueService;
  }
}
