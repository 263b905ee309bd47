/*
 * Draws one row of three title radio buttons. Each button is tied to the shared selectedButton
 * state and onClickListener, and carries its own TitleConstants value and localized label, with
 * isError passed into every button's colors.
 */
package com.teldatec.identity.ui.registration.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.teldatec.identity.domain.registration.TitleConstants
import com.teldatec.identity.R
import dimens.AppDimens
import radiogroup.RadioButtonItem
import radiogroup.TitleRadioColors
import localization.rememberLocalizedString

@Composable
fun TitleRadioGroup(
    selectedButton: MutableState<String>,
    onClickListener: (String) -> Unit,
    isError: Boolean = false,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 32, 32 and 36 split the row's leftover width out of 100 total, so the third
        // button gets 36 percent and each of the others 32 percent.
        RadioButtonItem.RadioButtonWithLabel(
            Modifier
                .weight(32f)
                .testTag("rb_mr"),
            selectedButton,
            rememberLocalizedString(R.string.mr),
            TitleConstants.Mr.value,
            TitleRadioColors().radioColors(isError),
            onClickListener
        )
        // This spacer has no weight, so its padding width is taken before the weighted buttons
        // divide the remaining space.
        Spacer(modifier = Modifier.padding(end = AppDimens.horizontalSpacing))
        RadioButtonItem.RadioButtonWithLabel(
            Modifier
                .weight(32f)
                .testTag("rb_mrs"),
            selectedButton,
            rememberLocalizedString(R.string.mrs),
            TitleConstants.Mrs.value,
            TitleRadioColors().radioColors(isError),
            onClickListener
        )
        Spacer(modifier = Modifier.padding(end = AppDimens.horizontalSpacing))
        RadioButtonItem.RadioButtonWithLabel(
            Modifier
                .weight(36f)
                .testTag("rb_ms"),
            selectedButton,
            rememberLocalizedString(R.string.miss_or_ms),
            TitleConstants.MissOrMs.value,
            TitleRadioColors().radioColors(isError),
            onClickListener
        )
    }
}
