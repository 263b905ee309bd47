package com.jalladex.persistence.data.cityarea;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Qatar's address areas: its cities, as the areas service gives them and the app keeps them in the
 * preferences.
 */
public class Data {
    @SerializedName("cities")
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
