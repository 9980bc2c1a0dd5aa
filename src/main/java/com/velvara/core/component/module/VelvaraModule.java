/*
 * Builds the VelvaraApi client by pointing an injected Retrofit.Builder at VelvaraApi.END_POINT
 * and letting Retrofit create the interface implementation.
 */
package com.velvara.core.component.module;

import com.velvara.core.component.module.api.VelvaraApi;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class VelvaraModule {


    public static final String Velvara = "Velvara";

    @Singleton
    @Provides
    static VelvaraApi provideVelvaraApi(Retrofit.Builder builder) {
        // Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = builder
                .baseUrl(VelvaraApi.END_POINT)
                .build();

        return retrofit.create(VelvaraApi.class);
    }
}
