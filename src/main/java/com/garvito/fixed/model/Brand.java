/*
 * Holds one brand read from JSON, with Gson mapping the BrandId and BrandName keys onto two
 * read-only fields.
 */
package com.garvito.fixed.model;

import com.google.gson.annotations.SerializedName;

public class Brand extends BaseModel {

    @SerializedName("BrandId")
    private String brandId;

    @SerializedName("BrandName")
    private String brandName;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
