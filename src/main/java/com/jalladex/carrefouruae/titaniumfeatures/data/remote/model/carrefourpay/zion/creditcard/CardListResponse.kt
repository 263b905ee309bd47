/*
 * Models the card list reply: the JSON data array becomes cardList, beside a result flag, and
 * either may be null.
 */
package com.jalladex.carrefouruae.titaniumfeatures.data.remote.model.carrefourpay.zion.creditcard

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

data class CardListResponse(
    @SerializedName("data")
    val cardList: List<CardInfo>?,
    @SerializedName("result")
    val result: Boolean?
) : AcceptableResponse
