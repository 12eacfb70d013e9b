package com.garvito.fixed.network;

import com.garvito.fixed.response.BaseResponse;

import f.b.o;

public interface GarageApi {
    @f.b.e_2
    @o(a="api/v1/garages/geolist")
    f.b_2<BaseResponse> fetchGarages(
            @f.b.c_2(a="page_size") int pageSize,
            @f.b.c_2(a="page_current") int pageCurrent,
            @f.b.c_2(a="BrandId") String brandIdArray,
            @f.b.c_2(a="Distance") String distance,
            @f.b.c_2(a="GarageType") String garageTypeArray,
            @f.b.c_2(a="Lat") Double latitude,
            @f.b.c_2(a="Long") Double longitude);

    @f.b.e_2
    @o(a="api/v1/brandsandgaragetype/list")
    f.b_2<BaseResponse> fetchBrandsAndGarageTypes(
            @f.b.c_2(a="page_size") int pageSize,
            @f.b.c_2(a="page_current") int pageCurrent);

    @f.b.e_2
    @o(a="api/v1/garages/select")
    f.b_2<BaseResponse> selectGarage(
            @f.b.c_2(a="GaragesId") String garagesId);
}
