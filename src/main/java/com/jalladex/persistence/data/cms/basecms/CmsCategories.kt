package com.jalladex.persistence.data.cms.basecms

import com.jalladex.persistence.data.product.contract.CustomTypeData
import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * A category of the categories menu, and the answer of the categories services: the category's
 * name, image, colour and link, its sub-categories (three levels deep), and for the menu page the
 * aggregated list of top categories. A row the ad helpers insert carries its ad in criteoData.
 */
data class CmsCategories(
    @SerializedName("id") var id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("position") var position: String? = null,
    @SerializedName("bgColor") var bgColor: String? = null,
    @SerializedName("thumbnail") var thumbnail: CmsImage? = null,
    @SerializedName("ctaUrl") var ctaUrl: String? = null,
    @SerializedName("linkUrl") var linkUrl: String? = null,
    @SerializedName("subCategories") var subCategories: List<CmsCategories>? = null,
    @SerializedName("categoryList") var categoryList: List<CmsCategories>? = null,
    @SerializedName("aggregatorList") var aggregatorList: List<CmsCategories>? = null,
    /** Set on a second-level category when one of its sub-categories has sub-categories itself. */
    var hasLevelThree: Boolean = false,
    var criteoData: CustomTypeData? = null
) : IAcceptableResponse
