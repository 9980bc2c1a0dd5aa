/*
 * Wraps GrpcModule.providesManagedChannel as a stateless Factory. get() builds a channel and
 * rejects null, while the proxy method does no check.
 */
package com.velvara.core.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.ManagedChannel;

public final class GrpcModule_ProvidesManagedChannelFactory implements Factory<ManagedChannel> {
  private static final GrpcModule_ProvidesManagedChannelFactory INSTANCE =
      new GrpcModule_ProvidesManagedChannelFactory();

  @Override
  public ManagedChannel get() {  
    // Each call builds a distinct channel, so repeated get() calls give separate channels unless
    // the caller keeps the result.
    return Preconditions.checkNotNull(
        GrpcModule.providesManagedChannel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManagedChannel> create() {  
    return INSTANCE;
  }

  /** Proxies {@link GrpcModule#providesManagedChannel()}. */
  public static ManagedChannel proxyProvidesManagedChannel() {  
    return GrpcModule.providesManagedChannel();
  }
}
