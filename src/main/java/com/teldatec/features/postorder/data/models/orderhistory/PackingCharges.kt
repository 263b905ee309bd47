package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** What the packaging of a consignment cost. */
@Parcelize
data class PackingCharges(
    @SerializedName("name")
    var name: LangString? = null,

    @SerializedName("value")
    var value: Double? = null
) : Parcelable
