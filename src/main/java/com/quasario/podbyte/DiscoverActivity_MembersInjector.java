/*
 * Fills DiscoverActivity's two injected service factory fields from providers. The constructor and
 * create store the providers. injectMembers wraps each provider in DoubleCheck.lazy and hands the
 * result to a static setter. Each Lazy asks its provider only on the first get() and then returns
 * that same instance. The setters assign the protected fields directly, which works because they
 * share the activity's package.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.rest.ItunesServiceCallFactory;
import com.quasario.podbyte.rest.PodbyteBackendServiceCallFactory;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DiscoverActivity_MembersInjector implements MembersInjector<DiscoverActivity> {
  private final Provider<ItunesServiceCallFactory> itunesServiceCallFactoryProvider;

  private final Provider<PodbyteBackendServiceCallFactory> podbyteBackendServiceCallFactoryProvider;

  public DiscoverActivity_MembersInjector(
      Provider<ItunesServiceCallFactory> itunesServiceCallFactoryProvider,
      Provider<PodbyteBackendServiceCallFactory> podbyteBackendServiceCallFactoryProvider) {
    this.itunesServiceCallFactoryProvider = itunesServiceCallFactoryProvider;
    this.podbyteBackendServiceCallFactoryProvider = podbyteBackendServiceCallFactoryProvider;
  }

  public static MembersInjector<DiscoverActivity> create(
      Provider<ItunesServiceCallFactory> itunesServiceCallFactoryProvider,
      Provider<PodbyteBackendServiceCallFactory> podbyteBackendServiceCallFactoryProvider) {
    return new DiscoverActivity_MembersInjector(
        itunesServiceCallFactoryProvider, podbyteBackendServiceCallFactoryProvider);
  }

  @Override
  public void injectMembers(DiscoverActivity instance) {
    // Each injectMembers call builds new Lazy wrappers, so caching holds per injected activity
    // rather than across activities.
    injectItunesServiceCallFactory(instance, DoubleCheck.lazy(itunesServiceCallFactoryProvider));
    injectPodbyteBackendServiceCallFactory(instance,
        DoubleCheck.lazy(podbyteBackendServiceCallFactoryProvider));
  }

  public static void injectItunesServiceCallFactory(
      DiscoverActivity instance, Lazy<ItunesServiceCallFactory> itunesServiceCallFactory) {
    instance.itunesServiceCallFactory = itunesServiceCallFactory;
  }

  public static void injectPodbyteBackendServiceCallFactory(
      DiscoverActivity instance,
      Lazy<PodbyteBackendServiceCallFactory> podbyteBackendServiceCallFactory) {
    instance.podbyteBackendServiceCallFactory = podbyteBackendServiceCallFactory;
  }
}
