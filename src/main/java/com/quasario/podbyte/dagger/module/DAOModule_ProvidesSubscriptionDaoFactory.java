/*
 * Makes DAOModule.providesSubscriptionDao available as a Provider: on every get() it draws a
 * DatabaseHelper from its provider and passes it, together with the stored module, to the static
 * method that performs the call. The factory holds no SubscriptionDao, so nothing is reused
 * between calls.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.SubscriptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DAOModule_ProvidesSubscriptionDaoFactory implements Factory<SubscriptionDao> {
  private final DAOModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DAOModule_ProvidesSubscriptionDaoFactory(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public SubscriptionDao get() {
    return providesSubscriptionDao(module, databaseHelperProvider.get());
  }

  public static DAOModule_ProvidesSubscriptionDaoFactory create(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DAOModule_ProvidesSubscriptionDaoFactory(module, databaseHelperProvider);
  }

  public static SubscriptionDao providesSubscriptionDao(
      DAOModule instance, DatabaseHelper databaseHelper) {
    // checkNotNullFromProvides rejects a null SubscriptionDao by throwing, so injection sites can
    // rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionDao(databaseHelper));
  }
}
