/*
 * Gson fills results from the JSON "results" key, and the class marks itself as an
 * IAcceptableResponse.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class SearchResults(
        @SerializedName("results")
        val results: List<SearchResult>
) : IAcceptableResponse
