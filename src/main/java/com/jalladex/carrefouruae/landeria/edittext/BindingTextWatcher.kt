/*
 * Forwards each finished text edit to a data-binding InverseBindingListener, so two-way binding
 * reads the new value. The before and during callbacks do nothing.
 */
package com.jalladex.carrefouruae.landeria.edittext

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.InverseBindingListener

internal class BindingTextWatcher(private val listener: InverseBindingListener) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit


    override fun afterTextChanged(editable: Editable) {
        listener.onChange()
    }
}
