/*
 * Gson-mapped record that tells whether a service type is supported for an identifier and pos;
 * every field defaults to null.
 */
package com.cysanex.base.basefeatures.deliveryslot.remote

import com.google.gson.annotations.SerializedName

data class DeliveryAreaInfo(
    @SerializedName("identifier")
    val identifier: String? = null,
    @SerializedName("pos")
    val pos: String? = null,
    @SerializedName("serviceType")
    val serviceType: String? = null,
    @SerializedName("supported")
    val supported: Boolean? =null
)
