/*
 * Maps a splash screen JSON object through Gson; every field is nullable with a null default, so a
 * key absent from the JSON stays null.
 */
package com.jalladex.persistence.data.splash

import com.google.gson.annotations.SerializedName

data class SplashScreenModel(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("media_video") val media_video: String? = null,
    @SerializedName("created_at") val created_at: String? = null,
    @SerializedName("updated_at") val updated_at: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null
)
