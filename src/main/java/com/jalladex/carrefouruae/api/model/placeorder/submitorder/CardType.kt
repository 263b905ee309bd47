package com.jalladex.carrefouruae.api.model.placeorder.submitorder

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A card type of a submitted order, by code and name (e.g. "VISA").
 */
data class CardType(
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?
) : Serializable
