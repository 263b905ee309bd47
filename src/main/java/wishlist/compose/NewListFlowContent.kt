/*
 * Collects a new list's name, default flag and fill mode in state that this composition remembers.
 * Either fill button checks the name and then reports the choice to the event wrapper in two
 * calls. The wrapper's progress flag disables both fill buttons, and cancel calls onCloseDialog.
 */
package wishlist.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import wishlist.base.NameEditTextWithDefaultCheckBox

/**
 * The new-list sheet: the list's name, whether it becomes the default list, and how it is filled:
 * as the shopper shops (0) or with the shopper's own items now (1). A blank name shows the name
 * error instead of submitting; the buttons wait while a request runs.
 */
@Composable
fun NewListFlowContent(eventWrapper: NewListFlowEventWrapper) {
    // This state is held here rather than in the wrapper. The typed name, the error text and the
    // checkbox survive recomposition, but start over whenever the sheet leaves and re-enters the
    // composition.
    val name = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    val isDefault = remember { mutableStateOf(false) }
    val nameError = LocalizedStrings.rememberLocalizedString(R.string.wishlist_name_limit_text)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            LocalizedStrings.rememberLocalizedString(R.string.wishlist_page_create_new_list),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
        Spacer(Modifier.height(12.dp))
        NameEditTextWithDefaultCheckBox(text = name, error = error, checked = isDefault)
        Spacer(Modifier.height(12.dp))
        // Each pair is a button label and the fill mode it submits, so the two buttons share one
        // click handler that differs only in callType.
        listOf(R.string.wishlist_add_as_you_shop to 0, R.string.wishlist_add_own_items to 1).forEach { (label, callType) ->
            Button(
                onClick = {
                    if (name.value.isBlank()) {
                        error.value = nameError
                    } else {
                        // The selected option and its default flag go out first; then the submit
                        // callback that the wrapper returns is invoked. A name of "  Party "
                        // passes the blank check and is sent as "Party".
                        eventWrapper.onSelectNewListOption(callType, isDefault.value)
                        eventWrapper.onFrequentlyBoughtSubmit()(name.value.trim(), callType, isDefault.value)
                    }
                },
                enabled = !eventWrapper.doShowProgress.value,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            ) {
                Text(LocalizedStrings.rememberLocalizedString(label))
            }
        }
        TextButton(onClick = eventWrapper.onCloseDialog, modifier = Modifier.fillMaxWidth()) {
            Text(LocalizedStrings.rememberLocalizedString(R.string.cancel))
        }
    }
}
