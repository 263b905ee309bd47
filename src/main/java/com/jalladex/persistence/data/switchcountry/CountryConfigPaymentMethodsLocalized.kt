/*
 * Holds localized payment method text, read by Jackson or Gson under the same key.
 */
package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * Jackson skips undeclared keys instead of failing, and a missing codText stays an empty string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CountryConfigPaymentMethodsLocalized {
    @JsonProperty("codText")
    @SerializedName("codText")
    var codText: String = ""
}
