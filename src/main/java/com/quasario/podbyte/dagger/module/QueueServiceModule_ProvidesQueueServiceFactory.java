/*
 * Adapts QueueServiceModule.providesQueueService to the Provider interface, combining four
 * dependency providers. get() resolves each provider in turn and passes the results, with the
 * stored module, to the static helper that constructs the service. The factory stores providers,
 * not values, so each direct get() call fetches fresh dependencies and builds a new QueueService.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.FeedItemModelDao;
import com.quasario.podbyte.dao.QueueModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.service.MessagingService;
import com.quasario.podbyte.service.QueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueServiceModule_ProvidesQueueServiceFactory implements Factory<QueueService> {
  private final QueueServiceModule module;

  /**
   * Each dependency is held as a Provider instead of a value, so nothing is fetched until get()
   * runs.
   */
  private final Provider<QueueModelDao> queueModelDaoProvider;

  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public QueueServiceModule_ProvidesQueueServiceFactory(
      QueueServiceModule module,
      Provider<QueueModelDao> queueModelDaoProvider,
      Provider<FeedItemModelDao> feedItemModelDaoProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.module = module;
    this.queueModelDaoProvider = queueModelDaoProvider;
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  @Override
  public QueueService get() {
    // Arguments are evaluated left to right: queue DAO, feed item DAO, subscription DAO, then
    // MessagingService; if one lookup throws, later providers are not called and no QueueService
    // is built. The order must match the module method's parameter order, since all four types are
    // distinct and a swap would not compile.
    return providesQueueService(
        module,
        queueModelDaoProvider.get(),
        feedItemModelDaoProvider.get(),
        subscriptionDaoProvider.get(),
        messagingServiceProvider.get());
  }

  public static QueueServiceModule_ProvidesQueueServiceFactory create(
      QueueServiceModule module,
      Provider<QueueModelDao> queueModelDaoProvider,
      Provider<FeedItemModelDao> feedItemModelDaoProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new QueueServiceModule_ProvidesQueueServiceFactory(
        module,
        queueModelDaoProvider,
        feedItemModelDaoProvider,
        subscriptionDaoProvider,
        messagingServiceProvider);
  }

  public static QueueService providesQueueService(
      QueueServiceModule instance,
      QueueModelDao queueDao,
      FeedItemModelDao feedItemDao,
      SubscriptionDao subscriptionDao,
      MessagingService messagingService) {
    // Rejects a null QueueService from the module with a NullPointerException before it reaches
    // any injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesQueueService(queueDao, feedItemDao, subscriptionDao, messagingService));
  }
}
