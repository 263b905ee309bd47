/*
 * Gson-mapped href, kind and rel strings, each null when absent from the parsed JSON.
 */
package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

data class Tracking(
    @SerializedName("href")
    val href: String? = null,
    @SerializedName("kind")
    val kind: String? = null,
    @SerializedName("rel")
    val rel: String? = null
)
