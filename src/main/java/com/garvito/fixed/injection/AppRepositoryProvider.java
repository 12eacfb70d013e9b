/*
 * Factory that asks the NetworkModule for a new PreferencesHolder on every get, with no caching of
 * its own. AppComponentImpl wraps it in DoubleCheck so the holder is reused.
 */
package com.garvito.fixed.injection;

import com.garvito.fixed.PreferencesHolder;

public final class AppRepositoryProvider implements dagger.internal.Factory<PreferencesHolder> {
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
    // If the module returns null, this throws a NullPointerException with this message instead of
    // passing null on to view models and activities.
    return dagger.internal.Preconditions.checkNotNull(instance.provideAppService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
