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
  private javax.a.a_2<PreferencesHolder> appServiceProvider;

  private javax.a.a_2<LocationManager> locationManagerProvider;

  private javax.a.a_2<GarageApi> garageApiProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {

    this.appServiceProvider = a.a.a_2.a(AppRepositoryProvider.create(builder.networkModule));
    this.locationManagerProvider = a.a.a_2.a(LocationManagerProvider.create(builder.networkModule));
    this.garageApiProvider = a.a.a_2.a(GarageApiProvider.create(builder.networkModule));
  }

  @Override
  public void injectApplication(CFApplication application) {

  }

  @Override
  public void injectViewModel(BaseViewModel viewModel) {
    injectViewModel2(viewModel);
  }

  private BaseViewModel injectViewModel2(BaseViewModel instance) {
    ViewModelBinder.setAppService(instance, appServiceProvider.b());
    ViewModelBinder.setGarageApi(instance, garageApiProvider.b());
    return instance;
  }

  @Override
  public void injectActivity(BaseActivity activity) {
    injectActivity2(activity);
  }

  private BaseActivity injectActivity2(BaseActivity instance) {
    GarageActivityInjector.injectAppService(instance, appServiceProvider.b());
    GarageActivityInjector.injectLocationManager(instance, locationManagerProvider.b());
    return instance;
  }

  public static final class AppComponentBuilder {
    private NetworkModule networkModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModule = a.a.d_2.a(networkModule);
      return this;
    }

    public AppComponent build() {
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
