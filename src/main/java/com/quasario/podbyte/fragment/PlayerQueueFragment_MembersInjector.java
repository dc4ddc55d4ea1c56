/*
 * Fills PlayerQueueFragment's two injected fields from Dagger providers. injectMembers calls get()
 * on each provider and assigns the result directly to the field, which works because the fields
 * are visible within this package. The static inject methods allow a single field to be set from a
 * value without a provider.
 */
package com.quasario.podbyte.fragment;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.service.QueueService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerQueueFragment_MembersInjector implements MembersInjector<PlayerQueueFragment> {
  private final Provider<QueueService> queueServiceProvider;

  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  public PlayerQueueFragment_MembersInjector(Provider<QueueService> queueServiceProvider, Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    this.queueServiceProvider = queueServiceProvider;
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
  }

  public static MembersInjector<PlayerQueueFragment> create(Provider<QueueService> queueServiceProvider, Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    return new PlayerQueueFragment_MembersInjector(queueServiceProvider, feedItemModelDaoProvider);
  }

  /**
   * Each call asks the providers again, so every injected instance gets whatever get() returns at
   * that moment.
   */
  @Override
  public void injectMembers(PlayerQueueFragment instance) {
    injectQueueService(instance, queueServiceProvider.get());
    injectFeedItemModelDao(instance, feedItemModelDaoProvider.get());
  }

  public static void injectQueueService(PlayerQueueFragment instance, QueueService queueService) {
    instance.queueService = queueService;
  }

  public static void injectFeedItemModelDao(PlayerQueueFragment instance, FeedItemModelDao feedItemModelDao) {
    instance.feedItemModelDao = feedItemModelDao;
  }
}
