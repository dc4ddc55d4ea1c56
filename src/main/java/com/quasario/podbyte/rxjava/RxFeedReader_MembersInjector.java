/*
 * Supplies RxFeedReader's feedModelDao. On every call, injectMembers takes a DAO from the provider
 * and passes it to the static writer, which can also be called directly with any DAO.
 */
package com.quasario.podbyte.rxjava;

import com.quasario.podbyte.dao.FeedModelDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxFeedReader_MembersInjector implements MembersInjector<RxFeedReader> {
  private final Provider<FeedModelDao> feedModelDaoProvider;

  public RxFeedReader_MembersInjector(Provider<FeedModelDao> feedModelDaoProvider) {
    this.feedModelDaoProvider = feedModelDaoProvider;
  }

  public static MembersInjector<RxFeedReader> create(Provider<FeedModelDao> feedModelDaoProvider) {
    return new RxFeedReader_MembersInjector(feedModelDaoProvider);
  }

  @Override
  public void injectMembers(RxFeedReader instance) {
    // The provider is asked once for each injected reader.
    injectFeedModelDao(instance, feedModelDaoProvider.get());
  }

  /**
   * Writes the field directly, so the field can't be private.
   */
  public static void injectFeedModelDao(RxFeedReader instance, FeedModelDao feedModelDao) {
    instance.feedModelDao = feedModelDao;
  }
}
