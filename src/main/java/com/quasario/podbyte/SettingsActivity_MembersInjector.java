/*
 * Sets SettingsActivity's settingService from a provider, fetching a new value on each
 * injectMembers call. The static helper assigns the protected field directly from the same
 * package.
 */
package com.quasario.podbyte;

import com.quasario.podbyte.service.SettingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingService> settingServiceProvider;

  public SettingsActivity_MembersInjector(Provider<SettingService> settingServiceProvider) {
    this.settingServiceProvider = settingServiceProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingService> settingServiceProvider) {
    return new SettingsActivity_MembersInjector(settingServiceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // This is the only field injected into the activity.
    injectSettingService(instance, settingServiceProvider.get());
  }

  public static void injectSettingService(SettingsActivity instance,
      SettingService settingService) {
    instance.settingService = settingService;
  }
}
