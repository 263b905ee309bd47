package com.jalladex.persistence.data.braze

import com.google.gson.annotations.SerializedName

/**
 * The body that turns one notification setting on or off.
 */
data class NotificationSettingRequest(
    @SerializedName("value") val value: Boolean
)
