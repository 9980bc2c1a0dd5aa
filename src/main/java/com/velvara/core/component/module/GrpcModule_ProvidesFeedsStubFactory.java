/*
 * Wraps GrpcModule.providesFeedsStub as a Factory for the callback-style Feeds stub. get()
 * resolves the channel from the provider and throws NullPointerException if the module returns
 * null. The proxy method takes a channel directly without that check.
 */
package com.velvara.core.component.module;

import com.velvara.core.object.grpc.FeedsGrpc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.ManagedChannel;

import javax.inject.Provider;

public final class GrpcModule_ProvidesFeedsStubFactory implements Factory<FeedsGrpc.FeedsStub> {
  private final Provider<ManagedChannel> channelProvider;

  public GrpcModule_ProvidesFeedsStubFactory(Provider<ManagedChannel> channelProvider) {  
    this.channelProvider = channelProvider;
  }

  @Override
  public FeedsGrpc.FeedsStub get() {  
    // Each call returns a new stub over the channel the provider currently supplies.
    return Preconditions.checkNotNull(
        GrpcModule.providesFeedsStub(channelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsGrpc.FeedsStub> create(Provider<ManagedChannel> channelProvider) {  
    return new GrpcModule_ProvidesFeedsStubFactory(channelProvider);
  }

  /** Proxies {@link GrpcModule#providesFeedsStub(ManagedChannel)}. */
  public static FeedsGrpc.FeedsStub proxyProvidesFeedsStub(ManagedChannel channel) {  
    return GrpcModule.providesFeedsStub(channel);
  }
}
