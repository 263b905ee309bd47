package com.jalladex.persistence.data.feature

import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.google.gson.annotations.SerializedName

/**
 * The store's configuration as the configuration features service gives it, in data; the app
 * keeps it as the country configuration.
 */
data class ConfigurationFeaturesResponse(
    @SerializedName("data") val data: CountryConfigData? = null
)
