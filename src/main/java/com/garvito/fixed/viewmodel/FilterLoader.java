/*
 * Creates the three filter groups and loads their option lists. Brands and garage types come from
 * one server call, and distances from a fixed local list. createFilters stores the groups and
 * returns them as brand, garage type, distance, the positions GarageListViewModel.setFilters
 * reads. loadFilterData runs asynchronously and reports the option lists, or a failure with the
 * server error message id, through FilterLoadCallback. It does not attach options to the groups
 * itself.
 */
package com.garvito.fixed.viewmodel;

import android.content.Context;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Brand;
import com.garvito.fixed.model.CodeLabel;
import com.garvito.fixed.model.GarageType;
import com.garvito.fixed.response.BaseResponse;
import com.garvito.fixed.response.BrandListResponse;
import com.garvito.fixed.response.GarageTypeListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterLoader extends BaseViewModel {
    private FilterGroupViewModel garageFilter;
    private FilterGroupViewModel brandFilter;
    private FilterGroupViewModel distanceFilter;

    /**
     * On success, all three lists are set and message is null. On failure, the lists are null and
     * message holds the error string id.
     */
    public interface FilterLoadCallback{
        public void onFilterLoaded(
                boolean success,
                List<FilterOption> brandOptions,
                List<FilterOption> garageTypeOptions,
                List<FilterOption> distanceOptions,
                Integer message);
    }

    /**
     * Each code is the value later sent as Distance through getSelectedId and fetchGarages. Code
     * "0" at position 0 is the no-limit entry, so a selectedIndex of "3" means code "5".
     */
    private List<FilterOption> buildDistanceOptions(Context context){
        List<FilterOption> options = new ArrayList<>();
        options.add(new FilterOption(new CodeLabel("0", context.getString(R.string.distance_no_care))));
        options.add(new FilterOption(new CodeLabel("1", context.getString(R.string.distance_1))));
        options.add(new FilterOption(new CodeLabel("2", context.getString(R.string.distance_2))));
        options.add(new FilterOption(new CodeLabel("5", context.getString(R.string.distance_5))));
        options.add(new FilterOption(new CodeLabel("10", context.getString(R.string.distance_10))));
        options.add(new FilterOption(new CodeLabel("15", context.getString(R.string.distance_15))));
        options.add(new FilterOption(new CodeLabel("20", context.getString(R.string.distance_20))));
        options.add(new FilterOption(new CodeLabel("25", context.getString(R.string.distance_25))));
        options.add(new FilterOption(new CodeLabel("30", context.getString(R.string.distance_30))));
        options.add(new FilterOption(new CodeLabel("40", context.getString(R.string.distance_40))));
        options.add(new FilterOption(new CodeLabel("50", context.getString(R.string.distance_50))));
        return options;
    }

    /**
     * Each call replaces the stored groups with new ones that have empty selections and no
     * options.
     */
    public List<FilterGroupViewModel> createFilters(Context context){
        garageFilter = new FilterGroupViewModel(
                "garage", context.getString(R.string.garage_filter_title), context.getString(R.string.selected_garage_default));
        brandFilter = new FilterGroupViewModel(
                "brand", context.getString(R.string.brand_filter_title), context.getString(R.string.selected_brand_default));
        distanceFilter = new FilterGroupViewModel(
                "distance", context.getString(R.string.distance_filter_title), context.getString(R.string.selected_distance_default));

        // Arrays.asList gives a fixed-size list: set works, but add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(brandFilter, garageFilter, distanceFilter);
    }

    public void loadFilterData(final Context context, final FilterLoadCallback callback){
        // Asks for page 1 with up to 1000 entries; no further pages are requested.
        garageApi.fetchBrandsAndGarageTypes(1000, 1).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body, as on an HTTP error status, or a success flag of false, falls to
                // the error branch.
                if (response.body() != null && response.body().isSuccess()){
                    // Gson ignores fields a class does not declare, so parsing the same data twice
                    // extracts garage types and brands separately.
                    GarageTypeListResponse garageResponse = new com.google.gson.Gson().fromJson(response.body().getData(), GarageTypeListResponse.class);
                    BrandListResponse brandResponse = new com.google.gson.Gson().fromJson(response.body().getData(), BrandListResponse.class);
                    List<FilterOption> garageTypeOptions = new ArrayList<>();
                    if (garageResponse!=null){
                        for (GarageType item: garageResponse.getGarageTypes()){
                            garageTypeOptions.add(new FilterOption(item));
                        }
                    }
                    List<FilterOption> brandOptions = new ArrayList<>();
                    if (brandResponse!=null){
                        for (Brand item: brandResponse.getBrands()){
                            brandOptions.add(new FilterOption(item));
                        }
                    }

                    // Distance options are built from context only here, so they are delivered
                    // only together with a successful server load.
                    callback.onFilterLoaded(
                            true,
                            brandOptions, garageTypeOptions, buildDistanceOptions(context),
                            null);
                } else if (callback!=null){
                    // Both failure paths report the same R.string.server_error id, so callers
                    // cannot tell them apart.
                    callback.onFilterLoaded(false, null, null, null, R.string.server_error);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Retrofit routes network errors and response conversion failures here instead of
                // to onResponse.
                if (callback!=null){
                    callback.onFilterLoaded(false, null, null, null, R.string.server_error);
                }
            }
        });
    }
}
