/*
 * Exposes DAOModule.providesFeedModelDao as a Provider: each get() asks the helper provider for a
 * DatabaseHelper, then routes it through the static method below to the stored module instance. No
 * result is kept between calls, so repeated get() calls repeat the DAO lookup.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.FeedModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DAOModule_ProvidesFeedModelDaoFactory implements Factory<FeedModelDao> {
  private final DAOModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DAOModule_ProvidesFeedModelDaoFactory(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public FeedModelDao get() {
    return providesFeedModelDao(module, databaseHelperProvider.get());
  }

  public static DAOModule_ProvidesFeedModelDaoFactory create(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DAOModule_ProvidesFeedModelDaoFactory(module, databaseHelperProvider);
  }

  public static FeedModelDao providesFeedModelDao(
      DAOModule instance, DatabaseHelper databaseHelper) {
    // A null FeedModelDao from the module becomes a NullPointerException here rather than flowing
    // on to injection sites.
    return Preconditions.checkNotNullFromProvides(instance.providesFeedModelDao(databaseHelper));
  }
}
