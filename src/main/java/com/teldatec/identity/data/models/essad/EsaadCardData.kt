/*
 * Holds one card, with Gson reading the JSON key mediaMobile into media and title into title.
 */
package com.teldatec.identity.data.models.essad

import com.google.gson.annotations.SerializedName

data class EsaadCardData(
    @SerializedName("mediaMobile")
    val media : String,
    @SerializedName("title")
    val title : String
)
