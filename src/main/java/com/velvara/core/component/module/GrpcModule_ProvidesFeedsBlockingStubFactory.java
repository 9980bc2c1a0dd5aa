/*
 * Wraps GrpcModule.providesFeedsBlockingStub as a Factory. get() takes the ManagedChannel from the
 * injected provider, creates a blocking Feeds stub on it, and throws NullPointerException if the
 * module returns null. The proxy method takes a channel directly and skips that check.
 */
package com.velvara.core.component.module;

import com.velvara.core.object.grpc.FeedsGrpc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.ManagedChannel;

import javax.inject.Provider;

public final class GrpcModule_ProvidesFeedsBlockingStubFactory
    implements Factory<FeedsGrpc.FeedsBlockingStub> {
  private final Provider<ManagedChannel> channelProvider;

  public GrpcModule_ProvidesFeedsBlockingStubFactory(Provider<ManagedChannel> channelProvider) {  
    this.channelProvider = channelProvider;
  }

  @Override
  public FeedsGrpc.FeedsBlockingStub get() {  
    // Each call creates a new stub, but the stub runs over whichever channel the provider returns.
    return Preconditions.checkNotNull(
        GrpcModule.providesFeedsBlockingStub(channelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsGrpc.FeedsBlockingStub> create(Provider<ManagedChannel> channelProvider) {  
    return new GrpcModule_ProvidesFeedsBlockingStubFactory(channelProvider);
  }

  /** Proxies {@link GrpcModule#providesFeedsBlockingStub(ManagedChannel)}. */
  public static FeedsGrpc.FeedsBlockingStub proxyProvidesFeedsBlockingStub(
      ManagedChannel channel) {  
    return GrpcModule.providesFeedsBlockingStub(channel);
  }
}
