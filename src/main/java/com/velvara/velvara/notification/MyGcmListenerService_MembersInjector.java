package com.velvara.velvara.notification;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the service's Gson by calling get() on the provider on every injection.
 */
public final class MyGcmListenerService_MembersInjector
    implements MembersInjector<MyGcmListenerService> {
  private final Provider<Gson> gsonProvider;

  public MyGcmListenerService_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MyGcmListenerService> create(Provider<Gson> gsonProvider) {
    return new MyGcmListenerService_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(MyGcmListenerService instance) {
    // Fails at once on null instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.get();
  }
}
