package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The items of one bundle (or a single item) of a consignment, shown as one row. */
@Parcelize
data class ItemGroup(
    var items: List<Item> = emptyList()
) : Parcelable
