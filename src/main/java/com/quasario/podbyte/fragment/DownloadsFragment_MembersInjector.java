/*
 * Supplies DownloadsFragment with its FeedItemModelDao. injectMembers pulls an instance from the
 * provider on each call and writes it straight into the fragment's protected field.
 */
package com.quasario.podbyte.fragment;

import com.quasario.podbyte.dao.FeedItemModelDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadsFragment_MembersInjector implements MembersInjector<DownloadsFragment> {
  private final Provider<FeedItemModelDao> feedItemModelDaoProvider;

  public DownloadsFragment_MembersInjector(Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    this.feedItemModelDaoProvider = feedItemModelDaoProvider;
  }

  public static MembersInjector<DownloadsFragment> create(
      Provider<FeedItemModelDao> feedItemModelDaoProvider) {
    return new DownloadsFragment_MembersInjector(feedItemModelDaoProvider);
  }

  @Override
  public void injectMembers(DownloadsFragment instance) {
    injectFeedItemModelDao(instance, feedItemModelDaoProvider.get());
  }

  public static void injectFeedItemModelDao(DownloadsFragment instance,
      FeedItemModelDao feedItemModelDao) {
    // Direct field write, which works because this class shares the fragment's package.
    instance.feedItemModelDao = feedItemModelDao;
  }
}
