/*
 * Holds a store's Food-To-Go home layout as parsed data: a list of components, each with display
 * flags, a type, a position and its values. Every field except position is nullable.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.BaseResponse

/**
 * The Food-To-Go home page of a store: its components (banners, category rows) in order.
 */
class FtgHomeApiResponse : BaseResponse<FtgHomeApiResponse.Data>() {
    data class Data(
        @SerializedName("components") val components: List<Component>? = null
    ) {
        data class Component(
            @SerializedName("hideTitle") val hideTitle: Boolean? = null,
            @SerializedName("mobileComponentType") val mobileComponentType: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("uid") val uid: String? = null,
            @SerializedName("visible") val visible: Boolean? = null,
            @SerializedName("position") val position: Int = 0,
            @SerializedName("values") val values: List<Value>? = null
        ) {
            /**
             * One entry of a component: its id, name and image, plus category open and close times
             * as unparsed strings and an active flag.
             */
            data class Value(
                @SerializedName("id") val id: String? = null,
                @SerializedName("imageURL") val imageURL: String? = null,
                @SerializedName("name") val name: String? = null,
                @SerializedName("startCategoryTime") val startCategoryTime: String? = null,
                @SerializedName("closeCategoryTime") val closeCategoryTime: String? = null,
                @SerializedName("isCategoryActive") val isCategoryActive: Boolean? = null
            )
        }
    }
}
