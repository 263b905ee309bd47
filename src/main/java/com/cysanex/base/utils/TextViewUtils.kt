/*
 * Passes the string through StringUtils.getNonNullString before setting it as the view's text.
 */
package com.cysanex.base.utils

import android.widget.TextView

fun setTextSafely(textView: TextView, sourceString: String?) {
    textView.text = StringUtils.getNonNullString(sourceString)
}
