/*
 * Renders a read-only country field that opens a list of options and reports the chosen option by
 * its index. A local isExpanded flag drives the menu: tapping the field toggles it, and dismissing
 * the menu or picking an item clears it. The field shows a flag for a nonzero countryId and a
 * caret only when it is enabled. The menu needs both the flag and isEnabled before it is shown.
 */
package app.address.dropdown

import address.validation.StreetValidationState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import localization.getLocalizedString
import com.jalladex.carrefouruae.address.R
import com.cysanex.designsystem.R as DesignSystemR
import formfields.DropDownOption
import formfields.countryIdToFlagIcon
import icons.Icon
import icons.IconExt
import app.theme.TextStyles
import spacing.FlavorIcons
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import widgets.inputfields.mafDropDownInputField

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MafCountryDropDown(
    textFieldState: StreetValidationState,
    modifier: Modifier = Modifier,
    optionList: List<DropDownOption>,
    listener: (Int) -> Unit,
    onTextChange: (String) -> Unit = EmptyStringListener,
    isEnabled: Boolean = false,
) {
    // Held with remember, so the open state survives recomposition but starts closed each time
    // this composable enters the composition.
    var isExpanded by remember { mutableStateOf(false) }

    ExposedDropdownMenuBox(
        expanded = isExpanded,
        // Toggles regardless of the requested state
        onExpandedChange = { isExpanded = !isExpanded },
    ) {
        mafDropDownInputField(
            title = getLocalizedString(R.string.title_country),
            modifier = modifier.fillMaxWidth(),
            onValueChange = onTextChange,
            leadingIcon =
                if (textFieldState.countryId != null && textFieldState.countryId != 0) {
                    {
                        // Read again inside the slot lambda. A countryId of null or 0 never
                        // reaches this point, because the slot is null in those cases.
                        val countryId = textFieldState.countryId
                        // If no flag icon maps to this id, the call yields null and the leading
                        // slot renders nothing.
                        countryId
                            .countryIdToFlagIcon()
                            ?.Render()
                    }
                } else {
                    null
                },
            trailingIcon =
                if (isEnabled) {
                    {
                        Icon()
                            .painter(painterResource(DesignSystemR.drawable.ic_caret_down_thin))
                            .size(IconExt.size24)
                            .tint(TextStyles.iconTint)
                            .Render()
                    }
                } else {
                    null
                },
            textFieldState = textFieldState,
            enabled = isEnabled,
            readOnly = true,
        )
        // The menu stays hidden while the field is disabled, even if isExpanded was toggled to
        // true. If the flag is still set when isEnabled turns true, the menu opens.
        // exposedDropdownSize(true) matches the menu width to the field.
        ExposedDropdownMenu(
            expanded = isExpanded && isEnabled,
            onDismissRequest = { isExpanded = false },
            modifier = Modifier.exposedDropdownSize(true),
        ) {
            // Each click reports indexOf, which is the first index whose option equals the clicked
            // one. With options [A, B, A], a tap on the last A reports 0.
            optionList.forEach { country ->
                DropdownMenuItem(
                    text = {
                        country
                            .icon
                            ?.let {
                                // Only options that carry a drawable icon get a size-24 image and
                                // a spacer before the label.
                                Icon().painter(painterResource(it)).size(IconExt.size24).Render()
                                Spacer(modifier = Modifier.width(FlavorIcons.iconSpacing))
                            }
                        Text(
                            text = country.text,
                            textAlign = TextAlign.Start,
                            style = TextStyleBuilder().style(ConfigBuilder().config().textStyle()).build(),
                        )
                    },
                    onClick = {
                        isExpanded = false
                        listener(optionList.indexOf(country))
                    },
                )
            }
        }
    }
}
