/*
 * Hands Dagger's graph the Context kept in ContextModule's static field, through one shared
 * stateless factory instance; get() throws a NullPointerException when that field is still null
 * because no ContextModule has been built yet.
 */
package com.velvara.core.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private static final ContextModule_ProvideContextFactory INSTANCE =
      new ContextModule_ProvideContextFactory();

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        ContextModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create() {
    return INSTANCE;
  }

  /** Proxies {@link ContextModule#provideContext()}. */
  public static Context proxyProvideContext() {
    return ContextModule.provideContext();
  }
}
