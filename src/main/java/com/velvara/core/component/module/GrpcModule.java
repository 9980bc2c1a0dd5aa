/*
 * Builds one gRPC channel over OkHttp and derives the blocking, async and future Feeds stubs from
 * it, so all three share that channel. Host, port and plaintext mode come from system properties,
 * each with a default.
 */
package com.velvara.core.component.module;

import com.velvara.core.object.grpc.FeedsGrpc;

import dagger.Provides;

import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;

import javax.inject.Singleton;

@dagger.Module
public class GrpcModule {

    /**
     * Read once at class initialisation, so setting the properties later has no effect. The port
     * falls back to 50053 when velvara.grpc.port is unset or is not a valid integer.
     */
    private static int PORT = Integer.getInteger("velvara.grpc.port", 50053);
    private static String SERVER = System.getProperty("velvara.grpc.host", "grpc-server.example");

    @Singleton
    @Provides
    static ManagedChannel providesManagedChannel() {
        return OkHttpChannelBuilder.forAddress(SERVER, PORT)
                .usePlaintext(Boolean.getBoolean("velvara.grpc.plaintext"))
                .enableKeepAlive(true)
                .userAgent("Client Android")
                .build();
    }

    @Singleton
    @Provides
    static FeedsGrpc.FeedsBlockingStub providesFeedsBlockingStub(ManagedChannel channel) {
        return FeedsGrpc.newBlockingStub(channel);
    }

    @Singleton
    @Provides
    static FeedsGrpc.FeedsStub providesFeedsStub(ManagedChannel channel) {
        return FeedsGrpc.newStub(channel);
    }

    @Singleton
    @Provides
    static FeedsGrpc.FeedsFutureStub providesFeedsFutureStub(ManagedChannel channel) {
        return FeedsGrpc.newFutureStub(channel);
    }
}
