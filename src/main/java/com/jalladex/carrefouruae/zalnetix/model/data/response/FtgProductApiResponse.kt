/*
 * Holds a page of Food-To-Go products as parsed data. Each product has its images, price, cuisine,
 * prep time, English and Arabic texts, category hours and the add-on groups it offers. Add-on
 * groups nest their selectable values, and each value has its own price string.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.BaseResponse

/**
 * A store's Mobile Food-To-Go products (search, category or ids). Prices and flags arrive as
 * strings and are parsed by the converters.
 */
class FtgProductApiResponse : BaseResponse<FtgProductApiResponse.Products>() {
    /**
     * Wraps the list found under the key products, which is null when that key is absent.
     */
    data class Products(
        @SerializedName("products") val products: List<Item>? = null
    ) {
        /**
         * The types are mixed: isInStock and isVegetarian are strings while iscategoryactive is a
         * Boolean, and the category open and close times are unparsed strings.
         */
        data class Item(
            @SerializedName("barcode") val barcode: String? = null,
            @SerializedName("categoryId") val categoryId: String? = null,
            @SerializedName("images") val images: Images? = null,
            @SerializedName("price") val price: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("cuisine") val cuisine: String? = null,
            @SerializedName("addons") val addons: List<AddOn>? = null,
            @SerializedName("isInStock") val isInStock: String? = null,
            @SerializedName("iscategoryactive") val iscategoryactive: Boolean? = null,
            @SerializedName("prepTime") val prepTime: String? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("name_ar") val nameAr: String? = null,
            @SerializedName("description_ar") val descriptionAr: String? = null,
            @SerializedName("cuisine_ar") val cuisineAr: String? = null,
            @SerializedName("prep_timing_ar") val prepTimingAr: String? = null,
            @SerializedName("startCategoryTime") val startCategoryTime: String? = null,
            @SerializedName("closeCategoryTime") val closeCategoryTime: String? = null,
            @SerializedName("isVegetarian") val isVegetarian: String? = null
        ) {
            /**
             * Two image URLs per product, under the keys plpUrl and thumbnailUrl, and either may
             * be null.
             */
            data class Images(
                @SerializedName("plpUrl") val plpUrl: String? = null,
                @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null
            )

            /**
             * One add-on group. multiple is a nullable Boolean, so an absent key gives null rather
             * than false, and values lists the choices.
             */
            data class AddOn(
                @SerializedName("id") val id: String? = null,
                @SerializedName("subTitle") val subTitle: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("multiple") val multiple: Boolean? = null,
                @SerializedName("values") val values: List<Value>? = null
            ) {
                /**
                 * One choice within a group, whose price is a string like the product's.
                 */
                data class Value(
                    @SerializedName("id") val id: String? = null,
                    @SerializedName("name") val name: String? = null,
                    @SerializedName("price") val price: String? = null
                )
            }
        }
    }
}
