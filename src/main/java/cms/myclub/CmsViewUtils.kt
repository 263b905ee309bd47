/*
 * Top-level helpers that set a view's background, end drawable, amount text, localized text and
 * button text colour. A resource id equal to ResourcesCompat.ID_NULL leaves the view unchanged.
 */
package cms.myclub

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings

fun setBackgroundFromRes(view: View, backgroundResId: Int) {
    if (backgroundResId != ResourcesCompat.ID_NULL) {
        view.background =
            ContextCompat.getDrawable(
                view.context,
                backgroundResId
            )
    }
}

/**
 * A non-null id replaces all compound drawables, clearing any start, top or bottom drawable.
 */
fun setEndDrawable(view: Button, endDrawableId: Int?) {
    if (endDrawableId != null) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            view.context.resources.getDrawable(endDrawableId),
            null
        )
    }
}

/**
 * The text is left untouched only when formatAmount returns null, which happens for null input.
 */
fun setAmountText(view: TextView, valueString: String?) {
    view.context.let { context ->
        formatAmount(context, valueString)?.let {
            view.text = it
        }
    }
}

fun formatAmount(context: Context, valueString: String?): String? {
    if (valueString == null) {
        return null
    }
    return try {
        val value =
            if (valueString.isEmpty() || valueString.toDouble() == "0.00".toDouble()) {
                "0.00"
            } else {
                CountryConfigHelper.formatPrice(context, valueString)
            }
        value
    } catch (e: NumberFormatException) {
        // Just let it show as it is
        valueString
    }
}

fun setTextFromRes(view: TextView, textResId: Int) {
    if (textResId != ResourcesCompat.ID_NULL) {
        view.text =
            LocalizedStrings.getLocalizedString(view.context, textResId)
    }
}

/**
 * Only Button views are recoloured; other view types keep their colour.
 */
fun setTextColorRes(view: View, textColorResId: Int) {
    if (textColorResId != ResourcesCompat.ID_NULL) {
        if (view is Button) {
            view.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    textColorResId
                )
            )
        }
    }
}
