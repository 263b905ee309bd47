/*
 * One service entry whose url and type are non-null strings mapped by Gson.
 */
package com.jalladex.carrefouruae.api.model.myservices

import com.google.gson.annotations.SerializedName

data class MyServicesData(
    @SerializedName("url")
    val url: String,
    @SerializedName("type")
    val type: String
)
