/*
 * Supplies RxOPMLImporter's subscribeService. injectMembers pulls an instance from the provider
 * for each importer and hands it to the static writer, which assigns the protected field.
 */
package com.quasario.podbyte.rxjava;

import com.quasario.podbyte.service.SubscribeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxOPMLImporter_MembersInjector implements MembersInjector<RxOPMLImporter> {
  private final Provider<SubscribeService> subscribeServiceProvider;

  public RxOPMLImporter_MembersInjector(Provider<SubscribeService> subscribeServiceProvider) {
    this.subscribeServiceProvider = subscribeServiceProvider;
  }

  public static MembersInjector<RxOPMLImporter> create(
      Provider<SubscribeService> subscribeServiceProvider) {
    return new RxOPMLImporter_MembersInjector(subscribeServiceProvider);
  }

  @Override
  public void injectMembers(RxOPMLImporter instance) {
    // The provider lookup happens here, at injection, not when the field is later used.
    injectSubscribeService(instance, subscribeServiceProvider.get());
  }

  /**
   * Writes the field directly, so the field can't be private.
   */
  public static void injectSubscribeService(RxOPMLImporter instance,
      SubscribeService subscribeService) {
    // The importer reads this field only when subscribed, so injection must finish before
    // subscription.
    instance.subscribeService = subscribeService;
  }
}
