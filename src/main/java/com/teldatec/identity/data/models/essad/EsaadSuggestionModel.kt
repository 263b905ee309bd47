/*
 * Wraps the data array of card wrappers; the list is nullable, so callers must handle it being
 * absent.
 */
package com.teldatec.identity.data.models.essad

import com.google.gson.annotations.SerializedName

data class EsaadSuggestionModel(
    @SerializedName("data")
    val listOfEsaadCardWrapper: List<EsaadCardWrapper>?
)
