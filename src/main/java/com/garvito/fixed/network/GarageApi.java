/*
 * Retrofit interface with three form-encoded POST endpoints: a paged garage list filtered by
 * location and choices, a paged list of brands and garage types, and one garage's details. Each
 * returns a BaseResponse for the caller to parse.
 */
package com.garvito.fixed.network;

import com.garvito.fixed.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GarageApi {
    /**
     * Retrofit skips null field values, so passing null for Lat and Long, or for a filter, leaves
     * that field out of the form.
     */
    @FormUrlEncoded
    @POST("api/v1/garages/geolist")
    Call<BaseResponse> fetchGarages(
            @Field("page_size") int pageSize,
            @Field("page_current") int pageCurrent,
            @Field("BrandId") String brandIdArray,
            @Field("Distance") String distance,
            @Field("GarageType") String garageTypeArray,
            @Field("Lat") Double latitude,
            @Field("Long") Double longitude);

    @FormUrlEncoded
    @POST("api/v1/brandsandgaragetype/list")
    Call<BaseResponse> fetchBrandsAndGarageTypes(
            @Field("page_size") int pageSize,
            @Field("page_current") int pageCurrent);

    @FormUrlEncoded
    @POST("api/v1/garages/select")
    Call<BaseResponse> selectGarage(
            @Field("GaragesId") String garagesId);
}
