/*
 * Supplies one ItunesServiceCallFactory per component; it needs no inputs, so the module holds no
 * state and has no constructor.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.rest.ItunesServiceCallFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ItunesServiceCallFactoryModule {

    @Provides @Singleton
    public ItunesServiceCallFactory provideItunesServiceCallFactory(){
        return new ItunesServiceCallFactory();
    }
}
