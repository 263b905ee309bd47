package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName

/**
 * The ticket a sent message was filed under; none when it was not sent.
 */
data class ContactUsSendMessageResponse(
    @SerializedName("ticketId") val ticketId: String?
)
