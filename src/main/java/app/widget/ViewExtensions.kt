/*
 * Kotlin extensions and top-level helpers for views, text and colours: visibility toggles, text
 * appearances, tints and a price decimal format. Tints from colour strings go through
 * ViewUtils.colorFromString, which falls back to a default colour resource.
 */
package app.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.cysanex.base.R
import com.cysanex.base.utils.PriceDecimals as FormatUtils
import logging.Logger
import java.util.Locale

// Upper-cases the first character; an empty string falls back to its lower-case form
fun String.capitalize() = try {
    // Upper-casing uses the device's default locale, so the result can vary by locale;
    // substring(0, 1) throws on an empty string, which is the case the catch handles.
    this.substring(0, 1).uppercase(Locale.getDefault()) + this.substring(1)
} catch (e: Exception) {
    this.lowercase(Locale.ROOT)
}

/**
 * Builds a format pattern from the configured number of decimal places: 2 gives "%.2f", so
 * String.format with that pattern turns 3.5 into "3.50".
 */
fun decimalPattern() = "%." + FormatUtils.getDecimalPlaces() + "f"

fun View.hide() {
    this.visibility = View.GONE
}

/**
 * Without the JvmName this would clash on the JVM with the View.hide extension, which also
 * compiles to a static hide(View); a null view is ignored.
 */
@JvmName("hideView")
fun hide(view: View?) {
    view?.hide()
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun TextView.setBoldFont() {
    // API 23 added the single-argument setTextAppearance; older versions need the overload that
    // takes a Context.
    if (Build.VERSION.SDK_INT >= 23) {
        setTextAppearance(R.style.fontOnlyBold)
    } else {
        setTextAppearance(context, R.style.fontOnlyBold)
    }
}

fun Button.setSemiBoldFont() {
    if (Build.VERSION.SDK_INT >= 23) {
        setTextAppearance(R.style.fontSemiBold600)
    } else {
        setTextAppearance(context, R.style.fontSemiBold600)
    }
}

/**
 * TextViewCompat chooses the right setTextAppearance overload for the API level itself.
 */
fun TextView.setRegularFont() {
    TextViewCompat.setTextAppearance(this, R.style.fontOnlyRegular)
}

fun TextView.setMontserratRegularFont() {
    TextViewCompat.setTextAppearance(this, R.style.montserratFontOnlyRegular)
}

fun String?.parseColorOrDefault(@ColorInt default: Int): Int {
    return try {
        // Color.parseColor throws on a string it cannot parse; the exception is logged and the
        // default is returned instead.
        Color.parseColor(this)
    } catch (ex: Exception) {
        Logger.logError(ex)
        default
    }
}

fun View.setBackgroundTintRes(@ColorRes colorRes: Int) {
    // ContextCompat.getColor resolves the resource against the view's own context.
    val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    backgroundTintList = colorStateList
}

fun View.setBackgroundTintColor(colorString: String?) {
    val colorStateList = ColorStateList.valueOf(ViewUtils.colorFromString(colorString))
    backgroundTintList = colorStateList
}

fun ImageView.setImageTintRes(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
}

fun ImageView.setImageTintColor(colorString: String?) {
    imageTintList = ColorStateList.valueOf(ViewUtils.colorFromString(colorString))
}

fun View.setVisible(status: Boolean) {
    // false gives GONE rather than INVISIBLE, so the hidden view also stops taking up layout
    // space.
    visibility = if (status) View.VISIBLE else View.GONE
}

fun ImageView.setImageDrawableRes(context: Context, @DrawableRes drawableRes: Int) {
    setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
}

fun View.show() {
    this.visibility = View.VISIBLE
}

@JvmName("showView")
fun show(view: View?) {
    view?.show()
}
