package com.jalladex.carrefouruae.landeria.edittext

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalladex.carrefouruae.landeria.R

/** Styles shared by the form fields and their tips. */
object EditTextUtils {

    /** Shows the text as an error: in the error colour, on the error tip's background. */
    @JvmStatic
    fun applyErrorStyle(view: TextView) {
        view.setTextColor(ContextCompat.getColor(view.context, R.color.field_error_text))
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.field_error_background))
    }
}
