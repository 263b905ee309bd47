/*
 * Open text-view base that, at construction, replaces an android:text resource reference with
 * getLocalizedString's value; PhoneNumberInputView exposes one of these as its country-code label.
 */
package com.jalladex.carrefouruae.landeria.mafviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalladex.carrefouruae.landeria.R
import localization.getLocalizedString

open class MafTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {
    private val NO_RESOURCE_ID = -1

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Because this runs in init, a subclass already sees the localized text when its own
        // initializers run.
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.MafTextView, 0, 0)
        val textResId =
            attributeArray.getResourceId(R.styleable.MafTextView_android_text, NO_RESOURCE_ID)
        if (textResId != NO_RESOURCE_ID) {
            text = getLocalizedString(context, textResId)
        }
        attributeArray.recycle()
    }
}
