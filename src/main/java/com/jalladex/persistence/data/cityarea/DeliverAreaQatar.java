package com.jalladex.persistence.data.cityarea;

import com.google.gson.annotations.SerializedName;

/**
 * The areas service's answer for Qatar (content/address/areas): its cities, zones and areas in
 * data.
 */
public class DeliverAreaQatar {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
