/*
 * Holds the garage search filters and loads one page of garages at a time, twenty per page, around
 * an optional location. setFilters turns the three filter groups into the brand, garage type and
 * distance strings that loadGarages sends. The garages come back through the inherited
 * ResultCallback as a Serializable list.
 */
package com.garvito.fixed.viewmodel;

import android.location.Location;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.response.BaseResponse;
import com.garvito.fixed.response.GarageListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GarageListViewModel extends BaseViewModel {
    /**
     * Brand and garage type hold ids joined by "|", for example "7|9". They are null when filters
     * are cleared and the empty string when a group has no selection.
     */
    private String brandId;
    private String distance;
    private String garageType;
    private List<FilterGroupViewModel> filters;

    public void loadGarages(Location currentLocation, int pageNo){
        // Without a location these stay null, and Retrofit leaves Lat and Long out of the form.
        Double latitude = null;
        Double longitude = null;
        if (currentLocation!=null){
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        }

        // Page size is fixed at 20; the caller decides which page number to request.
        garageApi.fetchGarages(20, pageNo, brandId, distance, garageType, latitude, longitude).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.body() != null && response.body().isSuccess()){
                    GarageListResponse garageResponse = new com.google.gson.Gson()
                            .fromJson(response.body().getData().getAsJsonObject(), GarageListResponse.class);
                    if (garageResponse!=null){
                        // The garages are copied into an ArrayList, which implements Serializable,
                        // so the cast in the callback holds.
                        List<Garage> garages = new ArrayList<>();
                        for (Garage g: garageResponse.getGarages()){
                            garages.add (g);
                        }

                        if (listener!=null){
                            listener.onResult(true, null, (Serializable)garages);
                            return;
                        }
                    }
                } else if (listener!=null){
                    // A null body or a success flag of false is reported as a server error.
                    listener.onResult(false, R.string.server_error, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network and conversion failures are reported with the same server error id.
                if (listener!=null){
                    listener.onResult(false, R.string.server_error, null);
                }
            }
        });
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    // Filters come in the order brand, garage type, distance
    public void setFilters(List<FilterGroupViewModel> filters) {
        this.filters = filters;
        // Distance stays null unless a filter list is given and its distance group has a chosen
        // option.
        String selectedDistanceId = null;
        if (filters!=null){
            // get(0) to get(2) require at least three groups in this order; a shorter list throws
            // IndexOutOfBoundsException.
            setBrandId(filters.get(0).getSelectedIds());
            setGarageType(filters.get(1).getSelectedIds());
            selectedDistanceId = filters.get(2).getSelectedId();
        } else {
            // Null filters clear all three search values.
            setBrandId(null);
            setGarageType(null);
        }
        setDistance(selectedDistanceId);
    }

    public List<FilterGroupViewModel> getFilters() {
        return filters;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }
}
