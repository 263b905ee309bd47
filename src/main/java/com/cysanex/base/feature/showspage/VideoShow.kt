/*
 * Models one show read by Gson from snake_case JSON keys, with every field optional. It tells
 * whether the show is live by checking the current clock against its parsed start and end times.
 */
package com.cysanex.base.feature.showspage

import com.cysanex.base.utils.DateMillisUtils
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class VideoShow(
    @SerializedName("cta_url_mobile")
    val ctaUrlMobile: String? = null,
    @SerializedName("cta_url_web")
    val ctaUrlWeb: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("show_end_at")
    var showEndAt: String? = null,
    @SerializedName("show_id")
    val showId: String? = null,
    @SerializedName("show_start_at")
    val showStartAt: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("live_thumbnail")
    val liveThumbnail: String? = null
) {
    /**
     * Start and end use the same pattern, in which the trailing Z is quoted literal text, not a
     * zone field.
     */
    fun showEndMillis(): Long {
        return DateMillisUtils.getCurrentMillisFromDate(showEndAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    }

    fun showStartMillis(): Long {
        return DateMillisUtils.getCurrentMillisFromDate(showStartAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    }

    fun isLive(): Boolean {
        val fromMillis = showStartMillis()
        val endMillis = showEndMillis()
        val timeInMillis = Calendar.getInstance().timeInMillis
        // Both bounds are inclusive: for start 1000 and end 2000, now = 2000 still counts as live.
        return fromMillis <= timeInMillis
                && timeInMillis <= endMillis
    }
}
