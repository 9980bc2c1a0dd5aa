/*
 * Wraps GrpcModule.providesFeedsFutureStub as a Factory. get() pulls the ManagedChannel from the
 * provider, builds a future-returning Feeds stub on it, and throws NullPointerException on a null
 * result. The proxy method accepts a channel and returns the module result unchecked.
 */
package com.velvara.core.component.module;

import com.velvara.core.object.grpc.FeedsGrpc;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.grpc.ManagedChannel;

import javax.inject.Provider;

public final class GrpcModule_ProvidesFeedsFutureStubFactory
    implements Factory<FeedsGrpc.FeedsFutureStub> {
  private final Provider<ManagedChannel> channelProvider;

  public GrpcModule_ProvidesFeedsFutureStubFactory(Provider<ManagedChannel> channelProvider) {  
    this.channelProvider = channelProvider;
  }

  @Override
  public FeedsGrpc.FeedsFutureStub get() {  
    // A new stub object is made on every call; the factory caches nothing.
    return Preconditions.checkNotNull(
        GrpcModule.providesFeedsFutureStub(channelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedsGrpc.FeedsFutureStub> create(Provider<ManagedChannel> channelProvider) {  
    return new GrpcModule_ProvidesFeedsFutureStubFactory(channelProvider);
  }

  /** Proxies {@link GrpcModule#providesFeedsFutureStub(ManagedChannel)}. */
  public static FeedsGrpc.FeedsFutureStub proxyProvidesFeedsFutureStub(
      ManagedChannel channel) {  
    return GrpcModule.providesFeedsFutureStub(channel);
  }
}
