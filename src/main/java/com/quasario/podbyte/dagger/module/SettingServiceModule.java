/*
 * Keeps the application Context from its constructor and builds a SettingService from it;
 * @Singleton makes the component return that same instance to every consumer.
 */
package com.quasario.podbyte.dagger.module;

import android.content.Context;

import com.quasario.podbyte.PodbyteApplication;
import com.quasario.podbyte.service.SettingService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class SettingServiceModule {
    private Context context;

    public SettingServiceModule(PodbyteApplication podbyteApplication) {
        this.context = podbyteApplication.getApplicationContext();
    }

    @Provides @Singleton
    public SettingService providesSettingService() {
        return new SettingService(this.context);
    }
}
