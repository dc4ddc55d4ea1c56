/*
 * Dagger members injector for ShowActivity. It holds providers for the DAO and the subscribe
 * service. injectMembers asks each provider for an instance and assigns it straight to the
 * activity's protected fields through the static inject methods, which work because they sit in
 * the same package.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.service.SubscribeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowActivity_MembersInjector implements MembersInjector<ShowActivity> {
  private final Provider<FeedModelDao> feedModelDaoProvider;

  private final Provider<SubscribeService> subscribeServiceProvider;

  public ShowActivity_MembersInjector(
      Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SubscribeService> subscribeServiceProvider) {
    this.feedModelDaoProvider = feedModelDaoProvider;
    this.subscribeServiceProvider = subscribeServiceProvider;
  }

  public static MembersInjector<ShowActivity> create(
      Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SubscribeService> subscribeServiceProvider) {
    return new ShowActivity_MembersInjector(feedModelDaoProvider, subscribeServiceProvider);
  }

  @Override
  public void injectMembers(ShowActivity instance) {
    // The providers are asked on every injection, so whether instances are shared is decided by
    // their bindings, not here.
    injectFeedModelDao(instance, feedModelDaoProvider.get());
    injectSubscribeService(instance, subscribeServiceProvider.get());
  }

  public static void injectFeedModelDao(ShowActivity instance, FeedModelDao feedModelDao) {
    instance.feedModelDao = feedModelDao;
  }

  public static void injectSubscribeService(ShowActivity instance,
      SubscribeService subscribeService) {
    instance.subscribeService = subscribeService;
  }
}
