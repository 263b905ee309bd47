/*
 * Checks an optional delivery instruction. Empty input passes, and only text with characters
 * outside matchesDeliveryInstructionPattern fails. DeliveryInstructionState feeds these functions
 * to ValidatedFieldBase.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import widgets.inputfields.ValidatedFieldBase
import java.util.regex.Pattern

/**
 * Null and "" are both valid, so this field is never required.
 */
private fun isDataValid(value: String?): Boolean = value.isNullOrEmpty() || matchesDeliveryInstructionPattern(value)

/**
 * Reruns isDataValid, so the message appears only for invalid text and never without a context.
 */
private fun validationError(
    context: Context?,
    value: String?
): String = if (!isDataValid(value) && context != null) LocalizedStrings.getLocalizedString(context, R.string.str_invalid_delivery_instruction_message).orEmpty() else ""

// Latin letters and digits, Arabic letters, digits and comma, Georgian letters, space and ",.-"
fun matchesDeliveryInstructionPattern(data: String): Boolean =
    Pattern.matches("^[-A-Za-z0-9 ,.\u0621-\u064a\u0660-\u0669\u060c\u10d0\u10d1\u10d2\u10d3\u10d4\u10d5\u10d6\u10d7\u10d8\u10d9\u10da\u10db\u10dc\u10dd\u10de\u10df\u10e0\u10e1\u10e2\u10e3\u10e4\u10e5\u10e6\u10e7\u10e8\u10e9\u10ea\u10eb\u10ec\u10ed\u10ee\u10ef\u10f0\u10f2\u10f1\u10f3\u10f4\u10f5\u10f6]+\$", data) ||
            data.isBlank()

class DeliveryInstructionState : ValidatedFieldBase(::isDataValid, ::validationError)
