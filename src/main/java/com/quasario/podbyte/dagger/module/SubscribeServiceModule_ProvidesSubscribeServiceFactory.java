/*
 * A Dagger factory that builds the SubscribeService for the dependency graph. It keeps the module
 * and three providers, one each for the subscription DAO, the messaging service and the play DAO.
 * On each request it pulls one value from every provider and hands them to the module's provides
 * method. A null result from the module is turned into an exception rather than returned.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.service.MessagingService;
import com.quasario.podbyte.service.SubscribeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscribeServiceModule_ProvidesSubscribeServiceFactory implements Factory<SubscribeService> {
  private final SubscribeServiceModule module;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider;

  public SubscribeServiceModule_ProvidesSubscribeServiceFactory(SubscribeServiceModule module,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<MessagingService> messagingServiceProvider, Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider) {
    this.module = module;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.subscriptionPlayDaoProvider = subscriptionPlayDaoProvider;
  }

  @Override
  public SubscribeService get() {    
    // Each call to get asks all three providers again, in this order, and passes their values on,
    // so how often these objects are shared depends only on the providers' own scopes.
    return providesSubscribeService(module, subscriptionDaoProvider.get(), messagingServiceProvider.get(),
        subscriptionPlayDaoProvider.get());
  }

  public static SubscribeServiceModule_ProvidesSubscribeServiceFactory create(SubscribeServiceModule module,
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<MessagingService> messagingServiceProvider, Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider) {    
    return new SubscribeServiceModule_ProvidesSubscribeServiceFactory(module, subscriptionDaoProvider, messagingServiceProvider, subscriptionPlayDaoProvider);
  }

  /**
   * The static form lets callers build the service from values they already hold, without going
   * through providers.
   */
  public static SubscribeService providesSubscribeService(SubscribeServiceModule module,
      SubscriptionDao subscriptionDao, MessagingService messagingService, SubscriptionPlayDao subscriptionPlayDao) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so this method never returns null.
    return Preconditions.checkNotNullFromProvides(
        module.providesSubscribeService(subscriptionDao, messagingService, subscriptionPlayDao));
  }
}
