/*
 * Gson fills listOfEsaadData from the JSON array stored under the key components.
 */
package com.teldatec.identity.data.models.essad

import com.google.gson.annotations.SerializedName

data class EsaadCardWrapper(
    @SerializedName("components")
    val listOfEsaadData: List<EsaadCardData>
)
