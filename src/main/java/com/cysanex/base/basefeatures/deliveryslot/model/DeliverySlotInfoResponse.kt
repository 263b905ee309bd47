/*
 * Gson-mapped delivery slot response that holds the standard and express slots, the express time
 * difference, support for each delivery area and placeholder strings, and it counts as an
 * IAcceptableResponse.
 */
package com.cysanex.base.basefeatures.deliveryslot.model

import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.basefeatures.deliveryslot.remote.DeliveryAreaInfo
import com.cysanex.base.basefeatures.deliveryslot.remote.DeliverySlotInfo
import com.google.gson.annotations.SerializedName

class DeliverySlotInfoResponse : IAcceptableResponse {

    @SerializedName("availableServices")
     var availableServices: String? = null

    @SerializedName("standardSlot")
  var mStandardSlot: DeliverySlotInfo? = null

    @SerializedName("expressSlot")
  var mExpressSlot: DeliverySlotInfo? = null

    @SerializedName("expressTimeDifference")
     var mExpressTimeDifference: String? = null

    @SerializedName("deliveryAreaInfo")
      var deliveryAreaInfo: List<DeliveryAreaInfo>? = null

    /**
     * The empty map is kept when the key is missing, but an explicit JSON null makes Gson store
     * null here despite the non-null type.
     */
    @SerializedName("dynamicPlaceHolders")
    var dynamicPlaceholders: Map<String, String> = emptyMap()
}
