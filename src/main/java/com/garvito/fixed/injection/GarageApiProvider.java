/*
 * Factory that calls NetworkModule.provideGarageApi on each get, which builds a new HTTP client
 * and Retrofit instance every time. Reuse comes only from the DoubleCheck wrapper in
 * AppComponentImpl.
 */
package com.garvito.fixed.injection;

import com.garvito.fixed.network.GarageApi;

public final class GarageApiProvider implements dagger.internal.Factory<GarageApi> {
  private final NetworkModule networkModule;

  public GarageApiProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public GarageApi get() {
    return provideGarageApi(networkModule);
  }

  public static GarageApi provideGarageApi(NetworkModule networkModule) {
    return proxyProvideGarageApi(networkModule);
  }

  public static GarageApiProvider create(NetworkModule networkModule) {
    return new GarageApiProvider(networkModule);
  }

  public static GarageApi proxyProvideGarageApi(NetworkModule instance) {
    // A null API from the module ends here in a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGarageApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
