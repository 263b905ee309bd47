package radiogroup

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * A radio button with its label, one of a group that shares the selected value: it shows as
 * selected while the group's value is this button's value, and a tap on the button or its label
 * selects it and reports its value.
 */
object RadioButtonItem {

    @Composable
    fun RadioButtonWithLabel(
        modifier: Modifier,
        selectedValue: MutableState<String>,
        label: String,
        value: String,
        colors: RadioButtonColors,
        onClick: (String) -> Unit
    ) {
        val select = {
            selectedValue.value = value
            onClick(value)
        }
        Row(
            modifier = modifier.selectable(
                selected = selectedValue.value == value,
                role = Role.RadioButton,
                onClick = select
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = selectedValue.value == value,
                onClick = select,
                colors = colors
            )
            Text(text = label)
        }
    }
}
