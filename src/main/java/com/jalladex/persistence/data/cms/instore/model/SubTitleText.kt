/*
 * Gson model for subtitle text, with its font size and colour kept as raw strings, all optional.
 */
package com.jalladex.persistence.data.cms.instore.model

import com.google.gson.annotations.SerializedName

data class SubTitleText(
        @SerializedName("fontSize")
        var fontSize: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("textColor")
        var textColor: String? = null
)
