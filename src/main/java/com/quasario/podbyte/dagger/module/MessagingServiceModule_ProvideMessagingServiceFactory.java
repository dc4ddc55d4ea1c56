/*
 * Exposes MessagingServiceModule.provideMessagingService as a dependency-free Factory: get()
 * forwards to the static helper with the stored module. Because nothing is cached here, each get()
 * creates a fresh MessagingService.
 */
package com.quasario.podbyte.dagger.module;

import com.quasario.podbyte.service.MessagingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingServiceModule_ProvideMessagingServiceFactory implements Factory<MessagingService> {
  private final MessagingServiceModule module;

  public MessagingServiceModule_ProvideMessagingServiceFactory(MessagingServiceModule module) {
    this.module = module;
  }

  @Override
  public MessagingService get() {
    return provideMessagingService(module);
  }

  public static MessagingServiceModule_ProvideMessagingServiceFactory create(MessagingServiceModule module) {
    return new MessagingServiceModule_ProvideMessagingServiceFactory(module);
  }

  public static MessagingService provideMessagingService(MessagingServiceModule instance) {
    // A null MessagingService from the module throws here rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideMessagingService());
  }
}
