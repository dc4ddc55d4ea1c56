/*
 * Fills PodbyteApplication's databaseHelper and queueService fields from providers. injectMembers
 * fetches a value from each provider on every call and assigns the database helper before the
 * queue service. The static helpers set one field each, which relies on the fields being protected
 * and in the same package.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.dao.DatabaseHelper;
import com.quasario.podbyte.service.QueueService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodbyteApplication_MembersInjector implements MembersInjector<PodbyteApplication> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<QueueService> queueServiceProvider;

  public PodbyteApplication_MembersInjector(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<QueueService> queueServiceProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.queueServiceProvider = queueServiceProvider;
  }

  public static MembersInjector<PodbyteApplication> create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<QueueService> queueServiceProvider) {
    return new PodbyteApplication_MembersInjector(databaseHelperProvider, queueServiceProvider);
  }

  @Override
  public void injectMembers(PodbyteApplication instance) {
    // If this provider throws, queueService stays unset, since it is assigned second.
    injectDatabaseHelper(instance, databaseHelperProvider.get());
    injectQueueService(instance, queueServiceProvider.get());
  }

  public static void injectDatabaseHelper(PodbyteApplication instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }

  public static void injectQueueService(PodbyteApplication instance, QueueService queueService) {
    instance.queueService = queueService;
  }
}
