package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

/**
 * A link a component opens instead of its own, when enabled and not empty.
 */
data class ExternalLink(
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("link") var link: String? = null
)
