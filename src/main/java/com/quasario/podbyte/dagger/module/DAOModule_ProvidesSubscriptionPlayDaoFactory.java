/*
 * Wraps DAOModule.providesSubscriptionPlayDao behind the Provider interface: get() resolves a
 * DatabaseHelper from the injected provider on each call, then the static helper invokes the
 * module method with it. Since the factory caches nothing, a SQLException wrapped by the module
 * surfaces on whichever get() call hits it.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.SubscriptionPlayDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DAOModule_ProvidesSubscriptionPlayDaoFactory implements Factory<SubscriptionPlayDao> {
  private final DAOModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DAOModule_ProvidesSubscriptionPlayDaoFactory(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public SubscriptionPlayDao get() {
    return providesSubscriptionPlayDao(module, databaseHelperProvider.get());
  }

  public static DAOModule_ProvidesSubscriptionPlayDaoFactory create(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DAOModule_ProvidesSubscriptionPlayDaoFactory(module, databaseHelperProvider);
  }

  public static SubscriptionPlayDao providesSubscriptionPlayDao(
      DAOModule instance, DatabaseHelper databaseHelper) {
    // A null SubscriptionPlayDao from the module throws a NullPointerException here instead of
    // being handed to consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionPlayDao(databaseHelper));
  }
}
