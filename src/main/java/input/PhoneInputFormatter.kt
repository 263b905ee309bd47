package input

import android.text.InputFilter
import android.widget.EditText

/**
 * Keeps a phone number field to digits: other characters typed or pasted into it are dropped. The
 * field's other filters (such as a length limit) stay in place.
 */
fun EditText.attachFormatter() {
    val digitsOnly = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end)
        val digits = typed.filter { it.isDigit() }
        if (digits.length == typed.length) null else digits
    }
    filters = filters + digitsOnly
}
