/*
 * Holds one garage as Gson reads it from JSON: @SerializedName ties each field to its key, such as
 * GaragesId for the id and DISTANCE for the distance. The class exposes only getters, and the
 * binding classes read the name, type, address, mobile and brand from it.
 */
package com.garvito.fixed.model;

import com.google.gson.annotations.SerializedName;

public class Garage extends BaseModel {

    @SerializedName("GaragesId")
    private String garageId;

    @SerializedName("GarageName")
    private String garageName;

    /**
     * Coordinates and distance are boxed Doubles, so a missing or null key leaves them null; code
     * that unboxes them must check first.
     */
    @SerializedName("GarageLat")
    private Double garageLat;

    @SerializedName("GarageLong")
    private Double garageLong;

    @SerializedName("GarageAddress")
    private String garageAddress;

    @SerializedName("GarageMobile")
    private String garageMobile;

    @SerializedName("BrandName")
    private String brandName;

    @SerializedName("GarageTypeName")
    private String garageTypeName;

    @SerializedName("DISTANCE")
    private Double distance;

    public String getGarageId() {
        return garageId;
    }

    public String getGarageName() {
        return garageName;
    }

    public Double getGarageLat() {
        return garageLat;
    }

    public Double getGarageLong() {
        return garageLong;
    }

    public String getGarageAddress() {
        return garageAddress;
    }

    public String getGarageMobile() {
        return garageMobile;
    }

    public String getBrandName() {
        return brandName;
    }

    public Double getDistance() {
        return distance;
    }

    public String getGarageTypeName() {
        return garageTypeName;
    }
}
