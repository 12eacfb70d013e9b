/*
 * Holds one garage type read from JSON, mapping the GarageTypeId and GarageTypeName keys to two
 * fields exposed only through getters.
 */
package com.garvito.fixed.model;

import com.google.gson.annotations.SerializedName;

public class GarageType extends BaseModel {

    @SerializedName("GarageTypeId")
    private String garageTypeId;

    @SerializedName("GarageTypeName")
    private String garageTypeName;

    public String getGarageTypeId() {
        return garageTypeId;
    }

    public String getGarageTypeName() {
        return garageTypeName;
    }
}
