/*
 * Renders a read-only field that opens a menu of string options below it and reports the chosen
 * option with its position. MafDropDown keeps the open/closed flag in remembered state and passes
 * it to ExposedDropdownMenuBox. It draws the field through mafDropDownInputField, with a caret
 * icon built by composableIcon.
 */
package app.address.dropdown

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import colors.AppColors
import com.cysanex.designsystem.R
import dimens.Dimensions
import icons.IconBuilder
import icons.IconSize
import textstyle.TextStyleBuilder
import typography.TypeScale
import widgets.inputfields.ValidatedFieldBase
import widgets.inputfields.mafDropDownInputField

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MafDropDown(
    textFieldState: ValidatedFieldBase,
    title: String,
    optionList: List<String>,
    leadingIcon: (@Composable ()-> Unit)? = null,
    onItemClick: (String, Int) -> Unit,
    enabled: Boolean = true,
) {
    // Kept across recompositions; starts closed and is set false both on dismissal and on item
    // selection.
    var expanded by remember { mutableStateOf(false) }
    // Ignores the Boolean the box passes in and flips the flag, so each tap on the field opens a
    // closed menu or closes an open one.
    val toggleExpanded = remember { { _: Boolean -> expanded = !expanded } }

    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = toggleExpanded) {

        // Typing is blocked by readOnly and by an onValueChange that discards input; the shown
        // text comes from textFieldState.
        mafDropDownInputField(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(Dimensions.cornerRadius)
                ),
            enabled = enabled,
            title = title,
            textFieldState = textFieldState,
            onValueChange = { _: String -> },
            leadingIcon = leadingIcon,
            trailingIcon = composableIcon(enabled),
            readOnly = true,
        )

        // Gating on enabled keeps the menu hidden while disabled, even if expanded is still true;
        // exposedDropdownSize(true) matches the menu width to the field.
        ExposedDropdownMenu(
            expanded = expanded && enabled,
            onDismissRequest = remember { { expanded = false } },
            modifier = Modifier.exposedDropdownSize(true),
        ) {
            // The menu closes before onItemClick runs; indexOf returns the first match, so with
            // options ["A","B","A"] the second "A" reports index 0.
            optionList.forEach { option ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onItemClick(option, optionList.indexOf(option))
                }) {
                    Text(
                        option, style = TextStyleBuilder().typography(
                            TypeScale().body().regular()
                        ).build()
                    )
                }
            }

        }
    }

}

/**
 * Returns a lambda to fill the field's trailingIcon slot.
 */
@Composable
private fun composableIcon(enabled: Boolean): @Composable () -> Unit = {
    // The caret is dimmed while the field is disabled
    IconBuilder()
        .painter(painterResource(R.drawable.ic_caret_down_thin))
        .size(IconSize.Small)
        .tint(if (enabled) AppColors.icon else AppColors.icon.withAlpha(0.4f))
        .Content()
}
