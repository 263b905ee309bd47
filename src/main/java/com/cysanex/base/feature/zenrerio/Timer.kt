/*
 * Gson model of a timer's id, start and end strings and display colours, each read from its
 * snake_case JSON key; every field is nullable with a null default.
 */
package com.cysanex.base.feature.zenrerio

import com.google.gson.annotations.SerializedName

data class Timer(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("start_at")
    val startAt: String? = null,
    @SerializedName("end_at")
    val endAt: String? = null,
   @SerializedName("background_color")
    val backgroundColor: String? = null,
   @SerializedName("font_color")
    val fontColor: String? = null,
   @SerializedName("timer_text_color")
    val timerTextColor: String? = null,
   @SerializedName("timer_digits_color")
    val timerDigitsColor: String? = null
)
