package address.validation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import forms.SimpleValidatedField

open class ObservableValidationState(
    validator: (String) -> Boolean,
    errorFor: (Context?, String) -> String
) : SimpleValidatedField(validator, errorFor) {
    /**
     * Holds a MutableState object itself, typed as Any?, so readers must cast it to reach its
     * value.
     */
    var currentValue: Any? = mutableStateOf(null)
}
