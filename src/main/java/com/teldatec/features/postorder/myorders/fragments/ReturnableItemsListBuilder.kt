/*
 * Fills a lazy list with one ReturnableItem row per returnable entry of a consignment, and is
 * passed around as the LazyListScope builder lambda. Entries are collected on each invoke, in
 * consignment order, and each parent item is followed directly by its returnable substitutions.
 */
package com.teldatec.features.postorder.myorders.fragments

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item

internal class ReturnableItemsListBuilder(
    private val consignment: Consignment,
    private val fragment: ReturnableItemsFragment
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Non-bundle items and their substitutions that still have a returnable date
        val itemsList = mutableListOf<Item>().apply {
            consignment.items?.filter { it.bundleId.isNullOrEmpty() }?.forEach {
                if (!it.returnableDate.isNullOrEmpty()) {
                    add(it)
                }
                it.substitutionList?.forEach { substItem ->
                    if (!substItem.returnableDate.isNullOrEmpty()) {
                        // Mutates the substitution so its row can refer back to the parent's
                        // product code, even when the parent itself has no returnable date.
                        substItem.substitutedParentCode = it.productCode
                        add(substItem)
                    }
                }
            }

        }

        with(lazyListScope) {
            items(itemsList) { item ->
                fragment.ReturnableItem(item = item)
            }
        }
    }
}
