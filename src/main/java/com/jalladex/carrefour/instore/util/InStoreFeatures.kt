/*
 * Holds the fixed checkout-channel values this module supports, in declared order, and exposes
 * them as a read-only list.
 */
package com.jalladex.carrefour.instore.util

import com.cysanex.base.utils.AppConstants.CheckoutChannel

object InStoreFeatures {
    private val supportedFeatures = listOf(
        CheckoutChannel.SCAN_AND_GO.value,
        CheckoutChannel.UMS.value,
        CheckoutChannel.FACE_PAY.value,
        CheckoutChannel.MFTG.value,
        CheckoutChannel.WAYFINDER.value
    )

    public fun getSupportedFeatures(): List<String> = supportedFeatures

}
