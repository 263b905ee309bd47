package com.teldatec.features.postorder.data.models.orderhistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A charge of a consignment besides its items (delivery fee, service fee ...); wasValue is the price before a discount. */
@Parcelize
data class MiscCharge(
    @SerializedName("name")
    var name: LangString? = null,

    @SerializedName("value")
    var value: Double? = null,

    @SerializedName("wasValue")
    var wasValue: Double? = null
) : Parcelable
