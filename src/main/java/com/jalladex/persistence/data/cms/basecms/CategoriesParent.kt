package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

/**
 * A category shown as one large image with up to four of its sub-categories as buttons.
 */
data class CategoriesParent(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("mediaMobile") var mediaMobile: CmsImage? = null,
    @SerializedName("linkUrl") var linkUrl: String? = null,
    @SerializedName("ctaUrl") var ctaUrl: String? = null,
    @SerializedName("subCategories") var subCategories: List<CmsChildren>? = null
)
