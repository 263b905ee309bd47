/*
 * Holds string constants matched against product and offer data, e.g. EXPRESS against a delivery
 * promise type. All are compile-time constants except SELLER_CARREFOUR, which SupplierFlavour
 * supplies when the companion object initialises.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import flavour.SupplierFlavour

class ProductServiceConstant {
    companion object {
        const val EXPRESS = "EXPRESS"
        const val DIRECT = "Direct"
        const val PRE_ORDER = "PRE_ORDER"
        const val QUANTITY_TYPE_KILO: String = "Kilo"
        const val CLASSIFICATION_CODE: String = "code"
        const val EXPRESS_SHIPPING: String = "EXPRESS_SHIPPING"
        const val LOW:String = "LOW"
        const val PERCENTAGE:String = "PERCENTAGE"
        const val IN_STOCK_PRODUCT="instock"
        const val OUT_OF_STOCK_PRODUCT="outofstock"
        val SELLER_CARREFOUR = SupplierFlavour().getSupplierName()
        const val PLP_THUMBNAIL = "plpThumbnail"
    }
}
