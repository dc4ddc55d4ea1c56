/*
 * Fills EpisodesFragment's FeedModelDao and SubscriptionDao fields from two providers. It calls
 * get() on each provider on every injectMembers call and assigns them in order, feed DAO first.
 */
package com.quasario.podbyte.fragment;

import com.quasario.podbyte.dao.FeedModelDao;
import com.quasario.podbyte.dao.SubscriptionDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodesFragment_MembersInjector implements MembersInjector<EpisodesFragment> {
  private final Provider<FeedModelDao> feedModelDaoProvider;

  private final Provider<SubscriptionDao> subscriptionDaoProvider;

  public EpisodesFragment_MembersInjector(Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider) {
    this.feedModelDaoProvider = feedModelDaoProvider;
    this.subscriptionDaoProvider = subscriptionDaoProvider;
  }

  public static MembersInjector<EpisodesFragment> create(
      Provider<FeedModelDao> feedModelDaoProvider,
      Provider<SubscriptionDao> subscriptionDaoProvider) {
    return new EpisodesFragment_MembersInjector(feedModelDaoProvider, subscriptionDaoProvider);
  }

  @Override
  public void injectMembers(EpisodesFragment instance) {
    // Each provider is asked at injection time rather than in the constructor, so what it returns
    // is decided when the fragment is injected.
    injectFeedModelDao(instance, feedModelDaoProvider.get());
    injectSubscriptionDao(instance, subscriptionDaoProvider.get());
  }

  public static void injectFeedModelDao(EpisodesFragment instance, FeedModelDao feedModelDao) {
    // Assigned directly to the protected field, which is reachable because both classes are in the
    // same package.
    instance.feedModelDao = feedModelDao;
  }

  public static void injectSubscriptionDao(EpisodesFragment instance,
      SubscriptionDao subscriptionDao) {
    instance.subscriptionDao = subscriptionDao;
  }
}
