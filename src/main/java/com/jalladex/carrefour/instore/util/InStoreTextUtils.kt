/*
 * Provides String extensions for in-store display: truncating and formatting amounts with the
 * app's decimal settings, and mapping refund status strings and card numbers to color and drawable
 * resources.
 */
package com.jalladex.carrefour.instore.util

import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getColor
import app.payment.validation.CardNumberValidator
import session.AppSession
import app.widget.decimalPattern
import com.jalladex.carrefour.instore.style.R
import com.cysanex.base.utils.PriceDecimals as DecimalFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

fun String.truncateDecimal(): String {
    // FLOOR rounds toward negative infinity, so with 2 places "12.3456" gives "12.34" and "-1.231"
    // gives "-1.24". Non-numeric text makes BigDecimal throw NumberFormatException.
    return BigDecimal(this).setScale(DecimalFormatUtils.getDecimalPlaces(), RoundingMode.FLOOR).toString()
}

@ColorInt
fun String.getRefundStatusColor(): Int {
    // Only the three contested statuses get their own colors. PROCESSED, the empty string and
    // unknown values fall back to white.
    return when {
        !isEmpty() && this == RefundStatus.CONTESTED_REJECTED.value -> getColor(AppSession.getInstance().baseContext, R.color.item_refund_rejected)
        !isEmpty() && this == RefundStatus.IN_PROGRESS.value -> getColor(AppSession.getInstance().baseContext, R.color.item_refund_inprogress)
        !isEmpty() && this == RefundStatus.CONTESTED_APPROVED.value -> getColor(
            AppSession.getInstance().baseContext, R.color.item_refund_approved
        )

        else -> getColor(AppSession.getInstance().baseContext, com.cysanex.base.R.color.white)
    }
}

@DrawableRes
fun String.getCardIconRes(): Int {
    var drId = 0

    // Card type 1 maps to the Visa drawable and 2 to the Master drawable, and any other type
    // returns 0.
    when (CardNumberValidator.getCardType(this)) {
        1 -> {
            drId = R.drawable.ic_visa_new_card
        }

        2 -> {
            drId = R.drawable.ic_ums_card_master
        }
    }
    return drId
}

fun String.formatAmount(): String {
    // Blank or whitespace-only text returns "0" unformatted. Other text is parsed as a Float, so
    // non-numeric input throws, and the result is formatted in the English locale.
    return if (TextUtils.isEmpty(this) || TextUtils.isEmpty(this.trim())) {
        "0"
    } else String.format(Locale.ENGLISH, decimalPattern(), this.toFloat())
}
