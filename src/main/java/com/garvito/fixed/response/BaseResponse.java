/*
 * Common envelope for server replies: Success becomes a boolean that stays false when the key is
 * absent, and Data is kept as an unparsed JsonElement for callers to convert.
 */
package com.garvito.fixed.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.garvito.fixed.base.SerializableBaseModel;

import java.io.Serializable;

public class BaseResponse extends SerializableBaseModel implements Serializable {

    @SerializedName("Success")
    private boolean success;

    @SerializedName("Data")
    private JsonElement data;

    public boolean isSuccess() {
        return success;
    }

    public JsonElement getData() {
        return data;
    }
}
