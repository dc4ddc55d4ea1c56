/*
 * Serves QueueModelDao instances as a Provider: get() first resolves a DatabaseHelper from the
 * injected provider, then calls DAOModule.providesQueueModelDao through the static helper. The
 * factory stores only the module and the helper provider and keeps no QueueModelDao, so each call
 * performs a fresh lookup.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.dao.QueueModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DAOModule_ProvidesQueueModelDaoFactory implements Factory<QueueModelDao> {
  private final DAOModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DAOModule_ProvidesQueueModelDaoFactory(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public QueueModelDao get() {
    return providesQueueModelDao(module, databaseHelperProvider.get());
  }

  public static DAOModule_ProvidesQueueModelDaoFactory create(
      DAOModule module, Provider<DatabaseHelper> databaseHelperProvider) {
    return new DAOModule_ProvidesQueueModelDaoFactory(module, databaseHelperProvider);
  }

  public static QueueModelDao providesQueueModelDao(
      DAOModule instance, DatabaseHelper databaseHelper) {
    // The module method's result is checked for null; a null return throws instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providesQueueModelDao(databaseHelper));
  }
}
