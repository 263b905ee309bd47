/*
 * Renders a shipment progress card: a status message, a coloured status title, an optional
 * pickup-point line, an icon, a thumbnail and title texts. The companion's static methods take the
 * view as their first argument and are the entry points. bindOrderStatus builds the message
 * through buildStatusMessage, which picks wording by fulfilment type. That wording depends on
 * whether the end time is still ahead with a non-final status, or the status is Delivered. Times
 * arrive as "yyyy-MM-dd'T'HH:mm" UTC strings and are shown in the country time zone.
 */
package com.teldatec.features.postorder.myorders.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jalladex.carrefouruae.landeria.progressbar.ShipmentStatus2
import com.cysanex.base.utils.DateMillisUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.PickupInfo
import app.country.CountryConfigHelper
import databinding.ProgressBarBinding
import app.ui.util.LocalizedStrings
import app.order.ui.ShipmentTypeMapper
import app.order.ui.ShipmentTypeMapper.FulfillmentType
import app.ui.text.SpannableTextUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ProgressBarComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var binding: ProgressBarBinding = ProgressBarBinding.inflate(
            LayoutInflater.from(context), this, true)

    /**
     * Red marks Cancelled and DeliveryFailed titles, teal marks Delivered, and any other status is
     * black.
     */
    private val tealColor = Color.parseColor("#009688")
    private val redColor = Color.parseColor("#F34041")

    private val timeZone = CountryConfigHelper.getTimeZone()
    /**
     * Captured once at construction, so isAfterNow and the today/tomorrow labels compare against
     * the view's creation moment, not the moment of binding.
     */
    private val today = Calendar.getInstance(timeZone,Locale.ENGLISH).time
    /**
     * Exactly 24 hours later: 60 * 60 * 24 * 1000 = 86,400,000 ms, which fits in an Int.
     */
    private val tomorrow = Date(today.time + 60 * 60 * 24 * 1000)

    /**
     * Returns null when the chosen end time is null, when the fulfilment type matches no branch,
     * or when the time is not ahead and the status is not Delivered. bindStatus hides the
     * container on null.
     */
    private fun buildStatusMessage(startTime: String?, endTime: String?, status: String?, fulfilmentType: String?,
                                   pickupInfo: PickupInfo?, isB2C: Boolean?, sellerCode: String?): CharSequence? {
        val isFcFulfillment = fulfilmentType == FulfillmentType.FcFulfillment.code;
        // pickup orders take their time from the pickup slot
        val _endTime = (if (isFcFulfillment) pickupInfo?.endTime else endTime) ?: return null
        // The full weekday-and-date form, used whenever the end day is neither today nor tomorrow.
        val _date = DateMillisUtils.formatDateFromUtcToTimeZone(_endTime, "yyyy-MM-dd'T'HH:mm", "EEE, dd MMM yyyy", timeZone)
        // Upcoming case: the end time parses, lies after today, and the status is not Cancelled,
        // Delivered or DeliveryFailed; a null status counts as upcoming.
        if (isAfterNow(_endTime) && isOtherStatus(status)) {
            val _day = formatRelativeDay(_endTime)
            // For an offer seller whose end day is beyond tomorrow, the country's offer status
            // replaces every fulfilment-specific text.
            if (_day == null && CountryConfigHelper.isOfferSeller(sellerCode)) {
                return CountryConfigHelper.getOfferDeliveryStatus()
            }
            return when (fulfilmentType) {
                FulfillmentType.ExpressFulfillment.code -> {
                    buildArrivingMessage(_day, _date, _endTime)
                }
                // Food shows the whole slot after the day, for example "Today (09:00 AM - 11:00
                // AM)".
                FulfillmentType.FoodFulfillment.code -> {
                    if(_day !=null){
                         TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.arriving_message)
                                , formatTimeRange(_day, startTime, _endTime))
                    }else{
                         TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.arriving_by_message), formatTimeRange(_date, startTime, _endTime))
                    }

                }
                // B2C non-food and marketplace shipments share the express wording; all others
                // show only the day or date, with no time.
                FulfillmentType.NonFoodFulfillment.code, FulfillmentType.MarketplaceFulfillment.code -> {
                    if(isB2C == true) {
                        buildArrivingMessage(_day, _date, _endTime)
                    }else{
                        if(_day !=null){
                            TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.arriving_message), _day)
                        }else{
                            TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.arriving_by_message), _date)
                        }
                    }

                }
                // Collection wording shows the day or date with the end time of the pickup slot.
                FulfillmentType.FcFulfillment.code -> {
                    val toBeCollected = LocalizedStrings.getLocalizedString(context, R.string.collect_by_message)
                    if (_day != null) {
                        TextUtils.concat(toBeCollected, formatNameWithTime(_day, _endTime))
                    } else {
                        TextUtils.concat(toBeCollected, formatNameWithTime(_date, _endTime))
                    }
                }
                else -> null
            }
        } else if (status == ShipmentStatus2.Delivered.value) {
            // The Delivered branch always uses the full date, never "today" or "tomorrow", whether
            // or not the end time has passed.
            return when (fulfilmentType) {
                FulfillmentType.ExpressFulfillment.code -> {
                    buildDeliveredMessage(_date, _endTime)
                }
                FulfillmentType.FoodFulfillment.code -> {
                    val delivered = LocalizedStrings.getLocalizedString(context, R.string.delivered_on_message)
                    TextUtils.concat(delivered, formatNameWithTime(_date, _endTime))
                }
                FulfillmentType.NonFoodFulfillment.code, FulfillmentType.MarketplaceFulfillment.code -> {
                    if(isB2C == true) {
                        buildDeliveredMessage(_date, _endTime)
                    }else{
                        TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.delivered_on_message), _date)
                    }
                }
                FulfillmentType.FcFulfillment.code -> {
                    val delivered = LocalizedStrings.getLocalizedString(context, R.string.collected_on_message)
                    TextUtils.concat(delivered, formatNameWithTime(_date, _endTime))
                }
                else -> null
            }
        }
        // Reached for a past or unparseable end time whose status is not Delivered, including
        // Cancelled and DeliveryFailed.
        return null
    }

    private fun buildDeliveredMessage(date: String, time: String): CharSequence {
        val delivered = LocalizedStrings.getLocalizedString(context, R.string.delivered_on_message)
        return  TextUtils.concat(delivered, formatNameWithTime(date, time))
    }

    /**
     * With a relative day, fills the arriving_x_by_x format with the day and the end time;
     * otherwise it prefixes the full date and time with the "arriving by" text.
     */
    private fun buildArrivingMessage(day: String?,
                                     date: String, time: String): CharSequence {
        return if (day != null) {
            val arriving = LocalizedStrings.getLocalizedString(context, R.string.arriving_message)
            context.getString(R.string.arriving_x_by_x, day, formatTime(time))
        } else {
            TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.arriving_by_message), formatNameWithTime(date, time))
        }
    }

    private fun formatTime(time: String): String {
        return DateMillisUtils.formatDateFromUtcToTimeZone(time, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone)
    }

    /**
     * Both times are converted to the country zone and formatted as "hh:mm a" inside brackets
     * after the day.
     */
    private fun formatTimeRange(day: String, startTime: String?, endTime: String?): CharSequence {
        return TextUtils.concat(day, " ","(",
                DateMillisUtils.formatDateFromUtcToTimeZone(startTime, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone), " - ",
                DateMillisUtils.formatDateFromUtcToTimeZone(endTime, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone), ")")
    }

    /**
     * Produces "<name>, hh:mm a", with the time converted to the country time zone.
     */
    private fun formatNameWithTime(name: String, time: String?): CharSequence {
        return TextUtils.concat(name, ", ",
                DateMillisUtils.formatDateFromUtcToTimeZone(time, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone))
    }

    /**
     * Compares formatted strings in one pattern, so only the calendar day counts; the local today
     * and tomorrow hide the fields of the same name.
     */
    private fun formatRelativeDay(time: String): String? {

        val date = DateMillisUtils.formatDateFromUtcToTimeZone(time, "yyyy-MM-dd'T'HH:mm", "EEE, dd MMM yyyy", timeZone)
        val today = DateMillisUtils.formatDate(today, "EEE, dd MMM yyyy")
        val tomorrow = DateMillisUtils.formatDate(tomorrow, "EEE, dd MMM yyyy")

        return when (date) {
            today -> LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.today)
            tomorrow -> LocalizedStrings.getLocalizedString(context, com.cysanex.base.R.string.tomorrow)
            else -> null
        }
    }

    private fun isAfterNow(time: String): Boolean {
        // An unparseable time gives null, which counts as not after now.
        val date = DateMillisUtils.parseDate(time, "yyyy-MM-dd'T'HH:mm")
        return date != null && date.after(today)
    }

    private fun isOtherStatus(status: String?): Boolean {
        return status != ShipmentStatus2.Cancelled.value
                && status != ShipmentStatus2.Delivered.value
                && status != ShipmentStatus2.DeliveryFailed.value
    }

    /**
     * Only the title colour changes; the status text itself is set by bindOrderStatus through the
     * binding.
     */
    private fun setStatusTextColor(status: String?) {
        binding.statusTitle.setTextColor(when (status) {
            ShipmentStatus2.Cancelled.value, ShipmentStatus2.DeliveryFailed.value -> ColorStateList.valueOf(redColor)
            ShipmentStatus2.Delivered.value -> ColorStateList.valueOf(tealColor)
            else -> ColorStateList.valueOf(Color.BLACK)
        })
    }

    /**
     * Only FC fulfilment touches pickupText, so for other types its visibility stays as it was;
     * the store name follows the prefix in bold.
     */
    private fun bindPickupPoint(storeName: String?, fulfillmentType: String?) {
        if (fulfillmentType == FulfillmentType.FcFulfillment.code) {
            if (storeName != null) {
               binding.pickupText.text = TextUtils.concat(LocalizedStrings.getLocalizedString(context, R.string.pickup_point_message),
                       SpannableTextUtils.boldText(storeName))
            }
            binding.pickupText.visibility = if (storeName == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * The whole container is hidden when no message is built, not just the status text.
     */
    fun bindStatus(startTime: String?, endTime: String?, status: String?, fulfilmentType: String?, pickupInfo: PickupInfo?, isB2C: Boolean?, sellerCode: String?) {
        val statusMessage = buildStatusMessage(startTime, endTime, status, fulfilmentType, pickupInfo,isB2C,sellerCode)
        if (statusMessage != null) {
            binding.statusText.text = statusMessage
            binding.container.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.GONE
        }
    }

    fun loadImage(imageUrl: String?) {
        ShipmentTypeMapper.loadImage(context, imageUrl, com.cysanex.base.R.drawable.ic_placeholder, binding.thumbnail)
    }

    companion object {
        /**
         * Binds the message first. The status title and colour change only for a non-null status,
         * so a null status keeps whatever they showed before.
         */
        @JvmStatic
        fun bindOrderStatus(v: ProgressBarComponent, startTime: String?, endTime: String?, status: String?, fulfilmentType: String?,
                            pickupInfo: PickupInfo?, extraInfo: String?, isB2C: Boolean?, sellerCode: String?) {
            v.bindStatus(startTime, endTime, status, fulfilmentType, pickupInfo, isB2C, sellerCode)
            status?.apply {
                v.binding.status = status
                v.setStatusTextColor(status)
            }
            v.bindPickupPoint(pickupInfo?.storeName, fulfilmentType)
        }

        @JvmStatic
        fun bindIconResource(v: ProgressBarComponent, iconRes: Int?) {
            // A null, zero or negative resource id hides the icon rather than loading it.
            if (iconRes != null && iconRes > 0) {
                v.binding.icon.setImageResource(iconRes)
                v.binding.icon.visibility = View.VISIBLE
            } else {
                v.binding.icon.visibility = View.GONE
            }
        }

        @JvmStatic
        fun bindImage(v: ProgressBarComponent, imageUrl: String?) {
            v.loadImage(imageUrl)
        }

        @JvmStatic
        fun bindTexts(v: ProgressBarComponent, title: String?, subTitle: String?) {
            // These set binding variables without executePendingBindings, so the texts appear on
            // the binding's next pass.
            v.binding.title = title
            v.binding.subtitle = subTitle
        }
    }
}
