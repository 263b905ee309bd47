/*
 * A centred error text view, styled by wrapping its context in the tip_error theme before the
 * parent is built; setupErrorStyle applies the shared error styling on request.
 */
package com.jalladex.carrefouruae.landeria.tips

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.carrefouruae.landeria.edittext.EditTextUtils
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView

class TipError(
    context: Context,
    attrs: AttributeSet
) : MafTextView(
    ContextThemeWrapper(context, R.style.tip_error),
    attrs
) {
    init {
        gravity = Gravity.CENTER
    }

    fun setupErrorStyle() {
        EditTextUtils.applyErrorStyle(this)
    }
}
