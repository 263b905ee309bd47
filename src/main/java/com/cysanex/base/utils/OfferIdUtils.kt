package com.cysanex.base.utils

/**
 * Offer ids of cart entries.
 */
object OfferIdUtils {

    /**
     * The offer id of an entry that names none: the retailer's own offer, whose ids start with
     * the offer prefix.
     */
    @JvmStatic
    fun getDefaultOfferId(): String = AppConstants.getOfferPrefix()
}
