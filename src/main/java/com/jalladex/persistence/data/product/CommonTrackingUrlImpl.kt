/*
 * Looks up tracking URLs in a fixed list of Tracking entries. Each TrackingUrlType maps to one
 * kind string, and the href values of the entries with that kind are collected and then served
 * from a map. The map is unsynchronised mutable state that is filled lazily on the first request
 * for each kind.
 */
package com.jalladex.persistence.data.product

import com.jalladex.persistence.data.product.contract.ADD_TO_CART_TRACKING_URL
import com.jalladex.persistence.data.product.contract.ADD_TO_WISHLIST_TRACKING_URL
import com.jalladex.persistence.data.product.contract.CLICK_TRACKING_URL
import com.jalladex.persistence.data.product.contract.LOAD_TRACKING_URL
import com.jalladex.persistence.data.product.contract.TrackingUrlType
import com.jalladex.persistence.data.product.contract.TrackingUrlType.AddToCartTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlType.ClickTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlType.LoadTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlType.UpdateTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlType.ViewTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlType.WishlistTrackingUrl
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.jalladex.persistence.data.product.contract.UPDATE_TO_CART_TRACKING_URL
import com.jalladex.persistence.data.product.contract.VIEW_TRACKING_URL
import com.jalladex.persistence.data.cms.basecms.Tracking

class CommonTrackingUrlImpl(private val trackingList: List<Tracking>) : TrackingUrlsContract {
    /**
     * Keyed by kind string. A null value, which comes from a caught exception, counts as a miss on
     * the next call and is recomputed.
     */
    private val cacheMap: MutableMap<String, List<String>?> = mutableMapOf()

    /**
     * A cached non-null list is returned directly; otherwise the list is computed from
     * trackingList and stored. Example: two entries of kind clickTrackingUrl with hrefs "a" and
     * null give ["a"] on the first call and the same cached list afterwards.
     */
    private fun fromCache(urlkind: String) = cacheMap[urlkind] ?: getUrls(trackingList, urlkind).also {
        cacheMap[urlkind] = it
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    private fun getUrls(list: List<Tracking>, urlkind: String): List<String>? {
        // mapNotNull drops entries whose href is null. Any exception during filtering yields null
        // rather than a partial list.
        return try {
            list.filter { it.kind == urlkind }.mapNotNull { it.href }
        } catch (ex: Exception) {
            null
        }
    }

    override fun getTrackingUrlForType(trackingType: TrackingUrlType): List<String>? {
        // Each of the six listed subtypes maps to one kind constant, and the else branch returns
        // null.
        return when (trackingType) {
            ClickTrackingUrl -> fromCache(CLICK_TRACKING_URL)
            ViewTrackingUrl -> fromCache(VIEW_TRACKING_URL)
            LoadTrackingUrl -> fromCache(LOAD_TRACKING_URL)
            AddToCartTrackingUrl -> fromCache(ADD_TO_CART_TRACKING_URL)
            UpdateTrackingUrl -> fromCache(UPDATE_TO_CART_TRACKING_URL)
            WishlistTrackingUrl -> fromCache(ADD_TO_WISHLIST_TRACKING_URL)
            else -> null
        }
    }

}
