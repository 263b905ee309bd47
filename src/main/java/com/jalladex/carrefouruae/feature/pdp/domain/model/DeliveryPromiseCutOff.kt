package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.content.Context
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A same-day cut-off: order before cutOffTime (epoch milliseconds) and the offer is delivered on
 * deliveryDate (the day label the API gives, e.g. "Today" or "12 Jun").
 */
@Parcelize
data class DeliveryPromiseCutOff(
    @SerializedName("cutOffTime") val cutOffTime: Long? = null,
    @SerializedName("deliveryDate") val deliveryDate: String? = null
) : Parcelable {

    /**
     * The promise stands while the cut-off is still ahead and there is a date to show.
     */
    fun cutOffPromiseAvailable(): Boolean =
        !deliveryDate.isNullOrEmpty() && remainingMillis() > 0

    fun getCutoffDeliveryDate(): String = deliveryDate.orEmpty()

    /**
     * The time left before the cut-off as hours and minutes, e.g. "02:15", in the digits of the
     * context's locale; "00:00" once it has passed.
     */
    fun getCutOffRemainingTime(context: Context): String {
        val remaining = remainingMillis().coerceAtLeast(0)
        val hours = TimeUnit.MILLISECONDS.toHours(remaining)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) - TimeUnit.HOURS.toMinutes(hours)
        val locale: Locale = context.resources.configuration.locales[0]
        return String.format(locale, "%02d:%02d", hours, minutes)
    }

    private fun remainingMillis(): Long = (cutOffTime ?: 0L) - System.currentTimeMillis()
}
