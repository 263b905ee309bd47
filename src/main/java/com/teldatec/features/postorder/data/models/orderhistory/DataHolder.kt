package com.teldatec.features.postorder.data.models.orderhistory

/** One row of a paged post-order list (an order, a return) around its data. */
data class DataHolder<T>(var data: T)
