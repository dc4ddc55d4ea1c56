/*
 * Adapts PodbyteBackendServiceCallFactoryModule.providePodbyteBackendServiceCallFactory to the
 * Factory interface: it holds only the module, and get() forwards to the static helper that calls
 * the module method. No instance is kept, so every get() returns a newly constructed call factory.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.rest.PodbyteBackendServiceCallFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory implements Factory<PodbyteBackendServiceCallFactory> {
  private final PodbyteBackendServiceCallFactoryModule module;

  public PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory(PodbyteBackendServiceCallFactoryModule module) {
    this.module = module;
  }

  @Override
  public PodbyteBackendServiceCallFactory get() {
    return providePodbyteBackendServiceCallFactory(module);
  }

  public static PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory create(PodbyteBackendServiceCallFactoryModule module) {
    return new PodbyteBackendServiceCallFactoryModule_ProvidePodbyteBackendServiceCallFactoryFactory(module);
  }

  public static PodbyteBackendServiceCallFactory providePodbyteBackendServiceCallFactory(PodbyteBackendServiceCallFactoryModule instance) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // consumers never see null.
    return Preconditions.checkNotNullFromProvides(instance.providePodbyteBackendServiceCallFactory());
  }
}
