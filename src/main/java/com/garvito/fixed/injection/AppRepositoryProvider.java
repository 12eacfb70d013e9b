package com.garvito.fixed.injection;

import com.garvito.fixed.PreferencesHolder;

public final class AppRepositoryProvider implements a.a.b_2<PreferencesHolder> {
  private final NetworkModule networkModule;

  public AppRepositoryProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  public PreferencesHolder get() {
    return provideAppService(networkModule);
  }

  public static PreferencesHolder provideAppService(NetworkModule networkModule) {
    return proxyProvideAppService(networkModule);
  }

  public static AppRepositoryProvider create(NetworkModule networkModule) {
    return new AppRepositoryProvider(networkModule);
  }

  public static PreferencesHolder proxyProvideAppService(NetworkModule instance) {
    return a.a.d_2.a(instance.provideAppService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }
}
