/*
 * Supplies a single PodbyteBackendServiceCallFactory per component; construction needs no inputs,
 * so the module has no fields or constructor.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.rest.PodbyteBackendServiceCallFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PodbyteBackendServiceCallFactoryModule {

    @Provides @Singleton
    public PodbyteBackendServiceCallFactory providePodbyteBackendServiceCallFactory() {return new PodbyteBackendServiceCallFactory();}
}
