/*
 * Edit field that, at construction, replaces android:text and android:hint with
 * getLocalizedString's result whenever either attribute refers to a string resource; literal or
 * absent values keep the superclass's handling.
 */
package com.jalladex.carrefouruae.landeria.mafviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.jalladex.carrefouruae.landeria.R
import localization.getLocalizedString

class MafEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {
    private val NO_RESOURCE_ID = -1

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MafEditText, 0, 0
        )
        val textResId = attributeArray.getResourceId(R.styleable.MafEditText_android_text, NO_RESOURCE_ID)
        if (textResId != NO_RESOURCE_ID) {
            setText(getLocalizedString(context, textResId))
        }
        val hintResId = attributeArray.getResourceId(R.styleable.MafEditText_android_hint, NO_RESOURCE_ID)
        if (hintResId != NO_RESOURCE_ID) {
            hint = getLocalizedString(context, hintResId)
        }
        // Returns the TypedArray to the framework's pool, and it must not be read after this, so
        // both lookups happen first.
        attributeArray.recycle()
    }

}
