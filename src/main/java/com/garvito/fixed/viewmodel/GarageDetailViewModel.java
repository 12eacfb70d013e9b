/*
 * Fetches one garage by id and reports it through the inherited ResultCallback. setGarage and
 * getGarage only hold a garage for the caller.
 */
package com.garvito.fixed.viewmodel;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GarageDetailViewModel extends BaseViewModel {
    private Garage garage;

    public void setGarage(Garage garage) {
        this.garage = garage;
    }

    public void loadGarage(String garageId){
        garageApi.selectGarage(garageId).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().isSuccess()){
                    // The garage sits under the "Garage" key of the data object. A missing key
                    // makes get return null, which Gson turns into a null garage.
                    Garage specificGarage = new com.google.gson.Gson().fromJson(response.body().getData().getAsJsonObject().get("Garage"), Garage.class);
                    if (specificGarage != null && listener!=null){
                        listener.onResult(true, null, specificGarage);
                        // Returning skips the error report below. Any other outcome, including a
                        // null garage, falls through to it when a listener is set.
                        return;
                    }
                }
                if (listener!=null){
                    listener.onResult(false, R.string.server_error, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network and conversion failures are reported with the same message id as a bad
                // response.
                if (listener!=null){
                    listener.onResult(false, R.string.server_error, null);
                }
            }
        });
    }

    public Garage getGarage() {
        return garage;
    }
}
