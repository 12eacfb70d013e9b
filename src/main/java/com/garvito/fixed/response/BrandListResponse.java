/*
 * Adds the Brands array to the common reply envelope; the list is null when the key is missing.
 */
package com.garvito.fixed.response;

import com.google.gson.annotations.SerializedName;
import com.garvito.fixed.model.Brand;

import java.util.List;

public class BrandListResponse extends BaseResponse {

    @SerializedName("Brands")
    private List<Brand> brands;

    public List<Brand> getBrands() {
        return brands;
    }
}
