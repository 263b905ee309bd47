package com.jalladex.persistence.data.checkout.shipment

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.cart.entry.CartEntryGroup

/**
 * Groups a shipment's (or a seller's) items for the cart: the items of one campaign bundle make one
 * group, shown together with the bundle's saving; every other item is a group of its own, with the
 * campaign it belongs to. Groups keep the order of their first item.
 */
object CartEntryToCartEntryGroupMapper {

    fun map(entries: List<CartEntry>?, campaigns: List<Campaign>?): List<CartEntryGroup> {
        val groups = ArrayList<CartEntryGroup>()
        val bundleSlots = LinkedHashMap<String, Int>()
        entries.orEmpty().forEach { entry ->
            val campaign = campaigns?.firstOrNull { it.id != null && it.id == entry.campaignId }
            val bundleId = entry.bundleId
            val bundle = if (bundleId.isNullOrEmpty()) null
            else campaigns.orEmpty().asSequence().flatMap { it.bundles.orEmpty().asSequence() }
                .firstOrNull { it.id == bundleId }
            if (bundleId == null || bundle == null) {
                groups.add(CartEntryGroup(listOf(entry), campaign))
            } else {
                val slot = bundleSlots[bundleId]
                if (slot == null) {
                    bundleSlots[bundleId] = groups.size
                    groups.add(CartEntryGroup(listOf(entry), campaign, bundle))
                } else {
                    groups[slot] = groups[slot].copy(entries = groups[slot].entries + entry)
                }
            }
        }
        return groups
    }
}
