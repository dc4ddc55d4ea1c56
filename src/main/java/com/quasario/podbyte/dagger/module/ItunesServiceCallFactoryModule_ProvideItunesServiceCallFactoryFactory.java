/*
 * Turns ItunesServiceCallFactoryModule.provideItunesServiceCallFactory into a Factory with no
 * dependencies: get() simply calls the static helper with the stored module. No instance is kept
 * here, so each call yields a new ItunesServiceCallFactory.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.rest.ItunesServiceCallFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory implements Factory<ItunesServiceCallFactory> {
  private final ItunesServiceCallFactoryModule module;

  public ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory(ItunesServiceCallFactoryModule module) {
    this.module = module;
  }

  @Override
  public ItunesServiceCallFactory get() {
    return provideItunesServiceCallFactory(module);
  }

  public static ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory create(ItunesServiceCallFactoryModule module) {
    return new ItunesServiceCallFactoryModule_ProvideItunesServiceCallFactoryFactory(module);
  }

  public static ItunesServiceCallFactory provideItunesServiceCallFactory(ItunesServiceCallFactoryModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // value never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideItunesServiceCallFactory());
  }
}
