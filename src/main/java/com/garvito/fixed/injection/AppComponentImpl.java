/*
 * Builds the dependency graph from a NetworkModule and fills the service fields of view models and
 * activities from it. The builder refuses to build until a module is set. initialize wraps each
 * factory in DoubleCheck, so each provider creates its object once and reuses it for every later
 * injection. The inject methods pull values from these providers and pass them to static setter
 * helpers.
 */
package com.garvito.fixed.injection;

import android.location.LocationManager;

import com.garvito.fixed.CFApplication;
import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.network.GarageApi;
import com.garvito.fixed.viewmodel.BaseViewModel;
import com.garvito.fixed.viewmodel.ViewModelBinder;
import com.garvito.fixed.views.activities.BaseActivity;
import com.garvito.fixed.views.activities.GarageActivityInjector;

public final class AppComponentImpl implements AppComponent {
  private javax.inject.Provider<PreferencesHolder> appServiceProvider;

  private javax.inject.Provider<LocationManager> locationManagerProvider;

  private javax.inject.Provider<GarageApi> garageApiProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {

    // DoubleCheck memoizes. The first get calls the module and later gets return that same
    // instance, so all view models share one PreferencesHolder and one GarageApi.
    this.appServiceProvider = dagger.internal.DoubleCheck.provider(AppRepositoryProvider.create(builder.networkModule));
    this.locationManagerProvider = dagger.internal.DoubleCheck.provider(LocationManagerProvider.create(builder.networkModule));
    this.garageApiProvider = dagger.internal.DoubleCheck.provider(GarageApiProvider.create(builder.networkModule));
  }

  /**
   * Empty: the application receives no fields from this component.
   */
  @Override
  public void injectApplication(CFApplication application) {

  }

  @Override
  public void injectViewModel(BaseViewModel viewModel) {
    injectBaseViewModel(viewModel);
  }

  private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
    ViewModelBinder.setAppService(instance, appServiceProvider.get());
    ViewModelBinder.setGarageApi(instance, garageApiProvider.get());
    return instance;
  }

  @Override
  public void injectActivity(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  /**
   * Activities get the shared preferences holder and location manager, but not the API.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    GarageActivityInjector.setAppService(instance, appServiceProvider.get());
    GarageActivityInjector.setLocationManager(instance, locationManagerProvider.get());
    return instance;
  }

  public static final class AppComponentBuilder {
    private NetworkModule networkModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder networkModule(NetworkModule networkModule) {
      // checkNotNull throws at once on null, so a null module fails here rather than in build.
      this.networkModule = dagger.internal.Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponent build() {
      // Reached only when networkModule(...) was never called on this builder.
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
