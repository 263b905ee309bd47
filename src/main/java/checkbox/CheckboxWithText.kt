package checkbox

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

/**
 * A checkbox with a text beside it whose annotated parts (links) are clickable. The checked state
 * is held by the caller; onCheckedChange gets each new value after it is stored.
 */
@Composable
fun CheckboxWithText(
    enabled: Boolean,
    modifier: Modifier,
    colors: CheckboxColors,
    checked: MutableState<Boolean>,
    text: AnnotatedString,
    onTextClick: (Int) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked.value,
            onCheckedChange = { value ->
                checked.value = value
                onCheckedChange(value)
            },
            enabled = enabled,
            colors = colors,
        )
        ClickableText(text = text, onClick = onTextClick)
    }
}
