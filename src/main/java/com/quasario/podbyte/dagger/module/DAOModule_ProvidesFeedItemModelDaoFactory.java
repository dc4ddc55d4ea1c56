/*
 * Adapts DAOModule.providesFeedItemModelDao to the Provider interface: get() pulls a
 * DatabaseHelper from its provider on each call and hands it, with the stored module, to the
 * static helper that invokes the module method. Nothing is cached here, so how often a DAO is
 * fetched depends on the caller.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.FeedItemModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DAOModule_ProvidesFeedItemModelDaoFactory implements Factory<FeedItemModelDao> {
  private final DAOModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DAOModule_ProvidesFeedItemModelDaoFactory(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public FeedItemModelDao get() {
    return providesFeedItemModelDao(module, databaseHelperProvider.get());
  }

  public static DAOModule_ProvidesFeedItemModelDaoFactory create(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DAOModule_ProvidesFeedItemModelDaoFactory(module, databaseHelperProvider);
  }

  public static FeedItemModelDao providesFeedItemModelDao(
      DAOModule instance, DatabaseHelper databaseHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesFeedItemModelDao(databaseHelper));
  }
}
