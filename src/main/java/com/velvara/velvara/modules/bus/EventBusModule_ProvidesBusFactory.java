package com.velvara.velvara.modules.bus;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Otto Bus. Each get() asks the module for a new one; the component caches it.
 */
public final class EventBusModule_ProvidesBusFactory implements Factory<Bus> {
  private final EventBusModule module;

  public EventBusModule_ProvidesBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(
        module.providesBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(EventBusModule module) {
    return new EventBusModule_ProvidesBusFactory(module);
  }
}
