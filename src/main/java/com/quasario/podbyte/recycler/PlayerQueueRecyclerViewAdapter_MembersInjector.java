/*
 * Supplies the adapter's FeedItemModelDao field through Dagger's MembersInjector contract, taking
 * the value from a Provider.
 */
package com.quasario.podbyte.recycler;

import com.quasario.podbyte.dao.FeedItemModelDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerQueueRecyclerViewAdapter_MembersInjector
    implements MembersInjector<PlayerQueueRecyclerViewAdapter> {
  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  public PlayerQueueRecyclerViewAdapter_MembersInjector(
      Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
  }

  public static MembersInjector<PlayerQueueRecyclerViewAdapter> create(
      Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    return new PlayerQueueRecyclerViewAdapter_MembersInjector(feedItemModelDaoProvider);
  }

  @Override
  public void injectMembers(PlayerQueueRecyclerViewAdapter instance) {
    // The provider is asked for a DAO on every call to injectMembers.
    injectFeedItemModelDao(instance, feedItemModelDaoProvider.get());
  }

  public static void injectFeedItemModelDao(PlayerQueueRecyclerViewAdapter instance,
      FeedItemModelDao feedItemModelDao) {
    // The write goes straight to the protected field, which this class can reach because it is in
    // the same package.
    instance.feedItemModelDao = feedItemModelDao;
  }
}
