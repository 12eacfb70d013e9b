/*
 * Static setters that write the package-private service fields of a view model, so the component
 * in another package can fill them in.
 */
package com.garvito.fixed.viewmodel;

import com.garvito.fixed.PreferencesHolder;
import com.garvito.fixed.network.GarageApi;

public final class ViewModelBinder {
  public static void setAppService(BaseViewModel baseViewModel, PreferencesHolder appService) {
    baseViewModel.appService = appService;
  }

  public static void setGarageApi(BaseViewModel baseViewModel, GarageApi garageApi) {
    baseViewModel.garageApi = garageApi;
  }
}
