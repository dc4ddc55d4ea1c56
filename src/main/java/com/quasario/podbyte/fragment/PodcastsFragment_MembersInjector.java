/*
 * Injects the four dependencies a PodcastsFragment needs: three DAOs and the settings service.
 * Each dependency comes from a provider that is stored once, in the constructor or in create.
 * injectMembers pulls one instance from every provider and hands it to a static helper. The helper
 * writes it straight into the fragment's field, so those fields have to stay visible to this
 * package. A provider's get() is called on every injection, so whether a fragment receives a
 * shared or a fresh object depends entirely on that provider.
 */
package com.quasario.podbyte.fragment;

import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;
import com.quasario.podbyte.dao.SubscriptionPlayDao;
import com.quasario.podbyte.service.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodcastsFragment_MembersInjector
    implements MembersInjector<PodcastsFragment> {
  /**
   * Providers are kept unresolved and only asked for an instance when a fragment is injected, so
   * building this injector does not create any DAO or service.
   */
  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  private final Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider;

  private final Provider<FeedModelDao> feedModelDaoProvider;

  private final Provider<SettingService> settingServiceProvider;

  public PodcastsFragment_MembersInjector(
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider,
      Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SettingService> settingServiceProvider) {
    this.subscriptionDaoProvider = subscriptionDaoProvider;
    this.subscriptionPlayDaoProvider = subscriptionPlayDaoProvider;
    this.feedModelDaoProvider = feedModelDaoProvider;
    this.settingServiceProvider = settingServiceProvider;
  }

  /**
   * Factory equivalent to the constructor, returning the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<PodcastsFragment> create(
      Provider<SubscriptionDao> subscriptionDaoProvider,
      Provider<SubscriptionPlayDao> subscriptionPlayDaoProvider,
      Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SettingService> settingServiceProvider) {
    return new PodcastsFragment_MembersInjector(subscriptionDaoProvider, subscriptionPlayDaoProvider, feedModelDaoProvider, settingServiceProvider);
  }

  /**
   * Resolves each provider in a fixed order (subscriptions, subscription plays, feed models,
   * settings) and assigns the result, so all four fields are set once this returns.
   */
  @Override
  public void injectMembers(PodcastsFragment instance) {
    injectSubscriptionDao(instance, subscriptionDaoProvider.get());
    injectSubscriptionPlayDao(instance, subscriptionPlayDaoProvider.get());
    injectFeedModelDao(instance, feedModelDaoProvider.get());
    injectSettingService(instance, settingServiceProvider.get());
  }

  /**
   * Each static helper performs a single field assignment, so a caller that already holds an
   * instance can inject it without going through a provider.
   */
  public static void injectSubscriptionDao(PodcastsFragment instance,
      SubscriptionDao subscriptionDao) {
    instance.subscriptionDao = subscriptionDao;
  }

  public static void injectSubscriptionPlayDao(PodcastsFragment instance,
      SubscriptionPlayDao subscriptionPlayDao) {
    instance.subscriptionPlayDao = subscriptionPlayDao;
  }

  public static void injectFeedModelDao(PodcastsFragment instance, FeedModelDao feedModelDao) {
    instance.feedModelDao = feedModelDao;
  }

  public static void injectSettingService(PodcastsFragment instance,
      SettingService settingService) {
    instance.settingService = settingService;
  }
}
