package com.jalladex.persistence.data.cms.pagestructure.model

import com.google.gson.annotations.SerializedName

/**
 * A line a navigation tab shows under its title, such as the delivery time of the service; a
 * "DYNAMIC" one has placeholders in its title that the page fills in.
 */
data class Components(
    @SerializedName("type") var type: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subTitle") var subTitle: String? = null
)
