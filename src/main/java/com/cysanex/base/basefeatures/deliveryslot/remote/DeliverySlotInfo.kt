/*
 * Gson-mapped description of one delivery slot: its code, day, time window, date, display text,
 * express details, availability flags, the next available DeliverySlot and busy status info.
 */
package com.cysanex.base.basefeatures.deliveryslot.remote

import com.jalladex.persistence.data.deliveryslots.DeliverySlot
import com.google.gson.annotations.SerializedName

class DeliverySlotInfo {

    @SerializedName("deliverySlotCode")
     var deliverySlotCode: String? = null

    @SerializedName("dayOfWeek")
     var dayOfWeek: String? = null

    @SerializedName("beginTime")
     var beginTime: String? = null

    @SerializedName("endTime")
     var endTime: String? = null

    @SerializedName("deliveryDate")
    var deliveryDate: String? = null

    @SerializedName("deliveryPromise")
     var deliveryPromise: String? = null

    @SerializedName("pos")
     var pos: String? = null

    @SerializedName("formattedSlot")
     var formattedSlot: String? = null

    /**
     * expired and selected fall back to false when their keys are missing, whereas the nullable
     * isAvailable can end up null if the JSON sends null.
     */
    @SerializedName("expired")
    var expired: Boolean = false

    @SerializedName("selected")
    var selected: Boolean = false

    @SerializedName("expressDeliveryMessage")
     var expressDeliveryMessage: String? = null

    @SerializedName("expressTimeDifference")
     var expressTimeDifference: String? = null

    @SerializedName("isAvailable")
    var isAvailable: Boolean? = false

        @SerializedName("nextAvailableSlot")
     var nextAvailableSlot: DeliverySlot? = null

    /**
     * The JSON key busyStatus maps to a property with a different name, so parsing depends on the
     * annotation and not on the property name.
     */
    @SerializedName("busyStatus")
     var expressBusyStatusInfo: ExpressBusyStatusInfo? = null

}
