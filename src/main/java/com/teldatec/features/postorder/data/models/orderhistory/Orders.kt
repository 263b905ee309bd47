package com.teldatec.features.postorder.data.models.orderhistory

import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.data.models.orders.Pagination

/** A page of the order history. */
data class Orders(
    @SerializedName("orders")
    var orders: List<Order>? = null,

    @SerializedName("pagination")
    var pagination: Pagination? = null
)

/** Sorts the items of every consignment of every order into their state lists (see Consignment.filterLists). */
fun Orders.segregateItems(): Orders {
    orders?.forEach { order -> order.consignments?.forEach { it.filterLists() } }
    return this
}

/** The orders of the page, each wrapped for the history list; a new mutable list, so rows can be put in. */
fun Orders.getDataHolderOrderList(): MutableList<DataHolder<Order>> =
    orders.orEmpty().map { DataHolder(it) }.toMutableList()

@JvmName("dataHolderOrderListOf")
fun getDataHolderOrderList(orders: Orders): MutableList<DataHolder<Order>> = orders.getDataHolderOrderList()

/**
 * The consignment's items in groups: items that share a bundleId form one group, every item without
 * one a group of its own; the order of the items is kept.
 */
fun getItemGroupByBundleId(consignment: Consignment): List<ItemGroup?>? {
    val items = consignment.items ?: return null
    val groups = LinkedHashMap<String, MutableList<Item>>()
    items.forEachIndexed { index, item ->
        groups.getOrPut(item.bundleId ?: "#$index") { mutableListOf() }.add(item)
    }
    return groups.values.map { ItemGroup(it) }
}
