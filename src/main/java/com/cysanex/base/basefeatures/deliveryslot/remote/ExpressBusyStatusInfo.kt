package com.cysanex.base.basefeatures.deliveryslot.remote

import com.google.gson.annotations.SerializedName

/**
 * Whether express (now) delivery is too busy to take orders, and the message that tells the user.
 */
class ExpressBusyStatusInfo {

    @SerializedName("isBusy")
    var isBusy: Boolean? = null

    @SerializedName("disclaimerMessage")
    var disclaimerMessage: String? = null

    /** The title and subtitle shown in place of the next express slot while it is busy. */
    @SerializedName("title")
    var title: String? = null

    @SerializedName("subTitle")
    var subTitle: String? = null
}
