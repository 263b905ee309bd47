/*
 * Holds an offer's buying, shipping and delivery indicator strings, which Gson reads from the
 * upper-case JSON keys; only delivery may be null.
 */
package com.cysanex.base.model.data.flagshipmodels

import com.google.gson.annotations.SerializedName

data class PurchaseIndicators(
    @SerializedName("BUYING")
    val buying: List<String>,
    @SerializedName("SHIPPING")
    val shipping: List<String>,
    @SerializedName("DELIVERY")
    val delivery: List<String>?
)
