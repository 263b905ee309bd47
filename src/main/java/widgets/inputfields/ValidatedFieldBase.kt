package widgets.inputfields

import android.content.Context
import androidx.compose.runtime.mutableStateOf

/**
 * One form field's text and error flag as Compose state, checked by the validator it is built
 * with; errorFor gives the message for the current text. An error shows once showError has run
 * and from then on follows the text: it goes as soon as the text is valid. The context is the one
 * last set, null until then.
 */
open class ValidatedFieldBase(
    private val validator: (String) -> Boolean = { true },
    private val errorFor: (Context?, String) -> String = { _, _ -> "" }
) {

    private val value = mutableStateOf("")
    private val errorVisible = mutableStateOf(false)
    private var context: Context? = null
    private var countryCode: String? = null

    fun getValue(): String = value.value

    fun setValue(text: String?) {
        value.value = text ?: ""
    }

    fun setContext(c: Context?) {
        context = c
    }

    fun getCountryCode(): String? = countryCode

    fun setCountryCode(code: String?) {
        countryCode = code
    }

    /** Typed text: replaces the value; a shown error is re-judged on the new text. */
    fun updateText(text: String) {
        setValue(text)
    }

    /** A dropdown choice: replaces the value and clears the error shown for the old one. */
    fun setData(selection: String?) {
        setValue(selection)
        errorVisible.value = false
    }

    open fun isValid(): Boolean = validator(getValue())

    /** A dropdown counts as chosen only with a non-empty valid value. */
    fun isSelectionValid(): Boolean = getValue().isNotEmpty() && isValid()

    fun showError() {
        errorVisible.value = true
    }

    val text: String
        get() = getValue()

    val isError: Boolean
        get() = errorVisible.value && !isValid()

    val errorMessage: String?
        get() = if (isError) errorFor(context, getValue()) else null
}
