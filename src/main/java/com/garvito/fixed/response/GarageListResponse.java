/*
 * Extends the reply envelope with the Garages array, parsed into Garage objects, or null if the
 * key is absent.
 */
package com.garvito.fixed.response;

import com.google.gson.annotations.SerializedName;
import com.garvito.fixed.model.Garage;

import java.util.List;

public class GarageListResponse extends BaseResponse {

    @SerializedName("Garages")
    private List<Garage> garages;

    public List<Garage> getGarages() {
        return garages;
    }
}
