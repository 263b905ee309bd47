/*
 * Holds one product's display data as immutable values: text in paired language variants, the
 * price both as a number and as a ready string, images, category timing strings, and nested add-on
 * groups whose values each carry a price.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response.ui

/**
 * Only isVeg and isCategoryActive have defaults, null and true, so every other field must be
 * passed by the caller.
 */
data class FtgProductUiResponse(
    val categoryId: String,
    val description: String,
    val images: Images,
    val name: String,
    val price: Double,
    val priceWithCurrency: String,
    val barcode: String,
    val cuisine: String,
    val addons: List<AddOns>,
    val isOutOfStock: Boolean,
    val prepTime: String,
    val isVeg: Boolean? = null,
    val nameAr: String,
    val descriptionAr: String,
    val cuisineAr: String,
    val prepTimingAr:String,
    val startCategoryTime: String,
    val closeCategoryTime: String,
    val isCategoryActive: Boolean? = true
) {

    data class AddOns(
        val id : String,
        val subTitle : String,
        val title : String,
        val multiple : Boolean,
        val values : List<Value>,
    ) {
        data class Value(
            val id: String,
            val name: String,
            val price: Double
        )
    }

    data class Images(
        val plpUrl: String,
        val thumbnailUrl: String,
    )

}
