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
}
