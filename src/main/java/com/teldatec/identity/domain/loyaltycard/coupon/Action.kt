package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Fields are nullable: an explicit JSON null still overrides the false default of accepted.
 */
data class Action(
    /**
     * This object will represent coupon action data which will come from backend.
     */
     var accepted      : Boolean? = false,
     @SerializedName("version_counter")
     val versionCounter : Long? = null
) : Serializable
