package com.teldatec.identity.ui.lib

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.TextStyles
import dimens.Spacing

/** The single primary button at the bottom of a page (the one-action form of MafCancelSuccessButtonUI). */
@Composable
fun MafSuccessButtonUI(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    buttonText: String,
    onSubscribeClick: () -> Unit
) {
    MafButton(
        modifier = modifier
            .fillMaxWidth()
            .padding(Spacing.contentPadding),
        enabled = isEnabled,
        value = buttonText,
        textStyle = TextStyles.typography.titleStyle,
        onButtonClick = onSubscribeClick
    )
}
