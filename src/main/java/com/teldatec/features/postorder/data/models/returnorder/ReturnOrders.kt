package com.teldatec.features.postorder.data.models.returnorder

import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orders.Pagination

/** A page of the customer's returns (returns/find). */
data class ReturnOrders(
    @SerializedName("returns")
    var returns: List<ReturnOrder>? = null,

    @SerializedName("pagination")
    var pagination: Pagination? = null
)

/** The returns of the page, each wrapped for the returns list. */
fun ReturnOrders.getDataHolderReturnOrderList(): MutableList<DataHolder<ReturnOrder>> =
    returns.orEmpty().map { DataHolder(it) }.toMutableList()
