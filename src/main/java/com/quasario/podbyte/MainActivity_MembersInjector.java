/*
 * Sets MainActivity's injected fields from two providers: injectMembers asks each provider for a
 * value on every call and assigns settingService first, then subscriptionDao. The static helpers
 * write a single field directly, which works because the fields are protected and this class
 * shares the activity's package.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.service.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SettingService> settingServiceProvider;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  public MainActivity_MembersInjector(
      Provider<SettingService> settingServiceProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider) {
    this.settingServiceProvider = settingServiceProvider;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SettingService> settingServiceProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider) {
    return new MainActivity_MembersInjector(settingServiceProvider, subscriptionDaoProvider);
  }

  /**
   * Provider.get() is called on each injection, so whether activities share one instance depends
   * on the provider's scope.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectSettingService(instance, settingServiceProvider.get());
    injectSubscriptionDao(instance, subscriptionDaoProvider.get());
  }

  public static void injectSettingService(MainActivity instance, SettingService settingService) {
    instance.settingService = settingService;
  }

  public static void injectSubscriptionDao(
      MainActivity instance, SubscriptionDao subscriptionDao) {
    instance.subscriptionDao = subscriptionDao;
  }
}
