/*
 * Gson-mapped autosuggest response, where the JSON "data" array becomes the list of suggestion
 * terms.
 */
package com.jalladex.carrefouruae.data.model.search.autosearch

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class AutoSuggest(
    @SerializedName("data")
    val searchTerms: List<Data>
) : AcceptableResponse
