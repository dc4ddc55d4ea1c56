/*
 * Exposes SettingServiceModule.providesSettingService as a dependency-free Factory: get() forwards
 * to the static helper with the stored module. No SettingService is kept here, so each get()
 * builds a new one.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.service.SettingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingServiceModule_ProvidesSettingServiceFactory implements Factory<SettingService> {
  private final SettingServiceModule module;

  public SettingServiceModule_ProvidesSettingServiceFactory(SettingServiceModule module) {
    this.module = module;
  }

  @Override
  public SettingService get() {
    return providesSettingService(module);
  }

  public static SettingServiceModule_ProvidesSettingServiceFactory create(SettingServiceModule module) {
    return new SettingServiceModule_ProvidesSettingServiceFactory(module);
  }

  public static SettingService providesSettingService(SettingServiceModule instance) {
    // A null SettingService from the module throws a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingService());
  }
}
