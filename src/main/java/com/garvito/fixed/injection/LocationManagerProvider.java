/*
 * Factory that fetches the system LocationManager through NetworkModule on each get. The component
 * caches the result through DoubleCheck.
 */
package com.garvito.fixed.injection;

import android.location.LocationManager;

public final class LocationManagerProvider implements dagger.internal.Factory<LocationManager> {
  private final NetworkModule networkModule;

  public LocationManagerProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public LocationManager get() {
    return provideLocationManager(networkModule);
  }

  public static LocationManager provideLocationManager(NetworkModule networkModule) {
    return proxyProvideLocationManager(networkModule);
  }

  public static LocationManagerProvider create(NetworkModule networkModule) {
    return new LocationManagerProvider(networkModule);
  }

  public static LocationManager proxyProvideLocationManager(NetworkModule instance) {
    // getSystemService can return null. checkNotNull turns that into a NullPointerException here,
    // so a null location manager is never injected.
    return dagger.internal.Preconditions.checkNotNull(instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
