/*
 * Wraps the list of shows read from the JSON data key, which is marked with Expose.
 */
package com.cysanex.base.feature.showspage

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VideoShowsResponse(@Expose @SerializedName("data") val videoShows: ArrayList<VideoShow>? = null) :
    IAcceptableResponse
