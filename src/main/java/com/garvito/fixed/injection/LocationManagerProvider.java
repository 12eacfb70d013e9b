package com.garvito.fixed.injection;

import android.location.LocationManager;

public final class LocationManagerProvider implements a.a.b_2<LocationManager> {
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
    return a.a.d_2.a(instance.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }
}
