/*
 * Extends ValidatedFieldBase with an extra currentValue slot for subclasses such as
 * StreetValidationState.
 */
package address.validation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import widgets.inputfields.ValidatedFieldBase

open class ObservableValidationState(
    validator: (String) -> Boolean,
    errorFor: (Context?, String) -> String
) : ValidatedFieldBase(validator, errorFor) {
    /**
     * Typed Any?, it holds the MutableState object itself. Assigning to it replaces that object
     * instead of writing into it.
     */
    var currentValue: Any? = mutableStateOf(null)
}
