package com.jalladex.persistence.data.switchcountry;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The countries of operation with their languages, as the identity service (country-of-operation)
 * and the bundled countries asset give them, wrapped in data.
 */
public class Countries implements com.jalladex.persistence.data.base.IAcceptableResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /** The countries, or null without a data block. */
    public List<Country> getCountries() {
        return data == null ? null : data.getCountries();
    }

    public static class Data {
        @SerializedName("countries")
        private List<Country> countries;

        public List<Country> getCountries() {
            return countries;
        }
    }
}
