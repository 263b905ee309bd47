/*
 * Holds shared keys and product-type strings for the product details feature in a companion
 * object.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import app.brand.BrandConfig

class PdpConstants {
    companion object {
        const val DEFAULT = "DEFAULT"
        const val NON_FOOD_PRODUCT_TYPE = "NONFOOD"
        const val CONSUMABLE = "consumable"
        const val FOOD_PRODUCT_TYPE = "FOOD"
        const val KEY_BUNDLE_DATA = "key_bundle_data"
        const val OUT_OF_STOCK_PRODUCT = "outofstock"
        const val OUT_OF_STOCK_PRODUCT_CAMELCASE = "outOfStock"

        const val INSTRUCTION_EXISTS_CONST = "instruction_exists"
        const val NO_INSTRUCTION_EXIST_BEFORE = "no_instruction"
        const val JOIN_SHARE_FLOW_FLAG = "JOIN_SHARE_FLOW_FLAG"
        /**
         * Same value as NON_FOOD_PRODUCT_TYPE, so checks using either constant match the same
         * type.
         */
        const val NONFOOD_PRODUCT_TYPE = "NONFOOD"

        const val EXPRESS = "EXPRESS"
        /**
         * Not const, because the brand name is read from BrandConfig when the companion object is
         * first initialised.
         */
        val CARREFOUR = BrandConfig().getBrandName()
    }
}
