/*
 * Holds the parsed add-on list of a Food-To-Go response, nested as response data, then product,
 * then images. Every field is nullable with a null default, so keys missing from the payload stay
 * null.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.BaseResponse

/**
 * The add-on products a store offers with its Food-To-Go items; keys as the backend sends them.
 */
class FtgAddOnResponse : BaseResponse<FtgAddOnResponse.Data>() {
    data class Data(
        @SerializedName("products") val products: List<Product>? = null
    ) {
        /**
         * None of these properties has a SerializedName, so each name is the JSON key itself, and
         * renaming one stops it from being filled. Price and the vegetarian flag are strings,
         * while the stock and category-active flags are booleans.
         */
        data class Product(
            val addon_barcode: String? = null,
            val product_category_id: String? = null,
            val addon_item_desc: String? = null,
            val addon_images: Images? = null,
            val addon_name: String? = null,
            val addon_price: String? = null,
            val addon_cuisine: String? = null,
            val addon_is_in_stock: Boolean? = null,
            val addon_prep_timing: String? = null,
            val addon_is_vegetarian: String? = null,
            val addon_name_ar: String? = null,
            val addon_description_ar: String? = null,
            val addon_cuisine_ar: String? = null,
            val addon_prep_timing_ar: String? = null,
            val startcategorytime: String? = null,
            val closecategorytime: String? = null,
            val iscategoryactive: Boolean? = null
        ) {
            data class Images(
                val addon_plpUrl: String? = null,
                val addon_thumbnailUrl: String? = null
            )
        }
    }
}
