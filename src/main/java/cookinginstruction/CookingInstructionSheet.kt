package cookinginstruction

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ftg.cart.FtgSharedViewModel
import com.jalladex.carrefouruae.zalnetix.R
import dimens.Dimens
import localization.getLocalizedString
import theme.ActionText
import theme.PrimaryText

/**
 * The sheet where the cooking instruction of the order is written: it starts from the instruction
 * already saved; [onSave] gets the text written, [onDelete] asks for the saved one to go. While the
 * keyboard is up ([keyboardVisible]) the sheet keeps room below its actions.
 */
@Composable
fun CookingInstructionSheet(
    viewModel: FtgSharedViewModel,
    onSave: (String) -> Unit,
    onDelete: () -> Unit,
    keyboardVisible: MutableState<Boolean>
) {
    val text = remember { mutableStateOf(viewModel.getInstruction()) }
    Column(Modifier.fillMaxWidth().padding(Dimens.paddingLarge)) {
        Text(getLocalizedString(R.string.ftg_cooking_instruction_title), color = PrimaryText)
        OutlinedTextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.paddingSmall),
            placeholder = { Text(getLocalizedString(R.string.ftg_cooking_instruction_placeholder)) }
        )
        Row(Modifier.fillMaxWidth().padding(top = Dimens.paddingMedium)) {
            if (viewModel.getInstruction().isNotEmpty()) {
                Text(getLocalizedString(R.string.ftg_delete_instruction_cta), Modifier.clickable { onDelete() }, color = ActionText)
            }
            Spacer(Modifier.weight(1f))
            Text(getLocalizedString(R.string.ftg_confirm), Modifier.clickable { onSave(text.value.trim()) }, color = ActionText)
        }
        if (keyboardVisible.value) {
            Spacer(Modifier.height(Dimens.paddingXLarge))
        }
    }
}
