/*
 * Button that, at construction, replaces its text with getLocalizedString's result when
 * android:text refers to a string resource.
 */
package com.jalladex.carrefouruae.landeria.mafviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.jalladex.carrefouruae.landeria.R
import localization.getLocalizedString

class MafButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {
    private val NO_RESOURCE_ID = -1
    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MafButton, 0, 0)
        // getResourceId falls back to -1 both when android:text is absent and when it is a literal
        // string, so in those cases the superclass's text stays.
        val textResId = attributeArray.getResourceId(R.styleable.MafButton_android_text, NO_RESOURCE_ID)
        if (textResId != NO_RESOURCE_ID) {
            text = getLocalizedString(context, textResId)
        }
        attributeArray.recycle()
    }
}
