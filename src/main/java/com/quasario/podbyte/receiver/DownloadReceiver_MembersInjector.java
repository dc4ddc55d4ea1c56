/*
 * Fills the downloadService field of a DownloadReceiver from a Provider. create wraps the
 * provider, injectMembers asks it for a DownloadService and passes that to the static
 * injectDownloadService. That method writes the protected field directly, which works because both
 * classes are in the same package.
 */
package com.quasario.podbyte.receiver;

import com.quasario.podbyte.service.DownloadService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadReceiver_MembersInjector implements MembersInjector<DownloadReceiver> {
  private final Provider<DownloadService> downloadServiceProvider;

  public DownloadReceiver_MembersInjector(Provider<DownloadService> downloadServiceProvider) {
    this.downloadServiceProvider = downloadServiceProvider;
  }

  public static MembersInjector<DownloadReceiver> create(
      Provider<DownloadService> downloadServiceProvider) {
    return new DownloadReceiver_MembersInjector(downloadServiceProvider);
  }

  @Override
  public void injectMembers(DownloadReceiver instance) {
    // Every call asks the provider again, so whether receivers share one service depends on how
    // the provider is scoped.
    injectDownloadService(instance, downloadServiceProvider.get());
  }

  public static void injectDownloadService(
      DownloadReceiver instance, DownloadService downloadService) {
    instance.downloadService = downloadService;
  }
}
