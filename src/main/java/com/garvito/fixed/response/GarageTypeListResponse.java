/*
 * Extends the reply envelope with the GarageTypes array as GarageType objects; the list stays null
 * when the key is missing.
 */
package com.garvito.fixed.response;

import com.google.gson.annotations.SerializedName;
import com.garvito.fixed.model.GarageType;

import java.util.List;

public class GarageTypeListResponse extends BaseResponse {

    @SerializedName("GarageTypes")
    private List<GarageType> garageTypes;

    public List<GarageType> getGarageTypes() {
        return garageTypes;
    }
}
