/*
 * Keeps one address form field's text and its touched, focused and error-visible flags in Compose
 * state, so reads during composition can trigger recomposition when they change. Validity and the
 * error text are not stored: they are computed on each call by the injected validator and errorFor
 * lambdas. Both lambdas get the view model, phone repo and context from their setters and the
 * current text. Those setters must run before isValid, or the lambdas get null. An error shows
 * only after showError or validateIfTouched turns visibility on.
 */
package address.validation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.utils.PhoneNumberRepo as IPhoneNumberRepo

open class AddressFormFieldState(
    private val validator: (AddressViewModel?, IPhoneNumberRepo?, Context?, String) -> Boolean,
    private val errorFor: (AddressViewModel?, IPhoneNumberRepo?, Context?, String) -> String
) {

    private val value = mutableStateOf("")
    private val touched = mutableStateOf(false)
    private val focused = mutableStateOf(false)
    /**
     * Within this class it is only ever set to true, so once on, the shown error follows isValid
     * as the text changes.
     */
    private val errorVisible = mutableStateOf(false)

    private var context: Context? = null

    private var viewModel: AddressViewModel? = null
    private var phoneRepo: IPhoneNumberRepo? = null

    fun getValue(): String = value.value

    fun getTouched(): Boolean = touched.value

    private fun isErrorVisible(): Boolean = errorVisible.value

    private fun setErrorVisible(visible: Boolean) {
        errorVisible.value = visible
    }

    fun setFocused(isFocused: Boolean) {
        focused.value = isFocused
    }

    fun setTouched(isTouched: Boolean) {
        touched.value = isTouched
    }

    fun setValue(value: String) {
        this.value.value = value
    }

    fun setViewModel(model: AddressViewModel?) {
        viewModel = model
    }

    fun setPhoneRepo(repo: IPhoneNumberRepo?) {
        phoneRepo = repo
    }

    fun setContext(c: Context?) {
        context = c
    }

    open fun isValid(): Boolean = validator(viewModel, phoneRepo, context, getValue())

    /**
     * errorFor runs only while the error is shown; a hidden or valid field yields null, not an
     * empty string.
     */
    open fun getErrorMessage(): String? = if (shouldShowError()) errorFor(viewModel, phoneRepo, context, getValue()) else null

    fun shouldShowError(): Boolean = !isValid() && isErrorVisible()

    /**
     * Gaining focus marks the field touched; losing focus leaves touched as it was.
     */
    fun onFocusChanged(isFocused: Boolean) {
        setFocused(isFocused)
        if (isFocused) {
            setTouched(true)
        }
    }

    /** Shows the field's error from now on, touched or not; it follows isValid. */
    fun showError() {
        setErrorVisible(true)
    }

    /**
     * An untouched field, for example one never focused, keeps its error hidden.
     */
    fun validateIfTouched() {
        if (getTouched()) {
            setErrorVisible(true)
        }
    }
}
