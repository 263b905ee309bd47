/*
 * Holds observable text, an error flag and a message for one field; subclasses decide validity and
 * how errors are shown.
 */
package widgets.inputfields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

abstract class InputFieldState {

    val text: MutableState<String> = mutableStateOf("")
    val error: MutableState<Boolean> = mutableStateOf(true)
    val errorMsg: MutableState<String> = mutableStateOf("")

    abstract fun showError()

    abstract fun isValid(): Boolean
}
