/*
 * Wraps the single show found under the JSON data key as an acceptable response.
 */
package com.cysanex.base.feature.showspage

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.google.gson.annotations.SerializedName

data class VideoShowByIdResponse(@SerializedName("data") val videoShow: VideoShow? = null) :
    IAcceptableResponse
