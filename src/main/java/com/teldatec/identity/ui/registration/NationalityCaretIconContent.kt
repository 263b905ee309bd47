/*
 * Draws a thin down-caret icon tinted with the theme's title color. Tapping it calls
 * nationalitySelector and shows a ripple in the same color.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Modifier
import theme.AppTheme
import com.cysanex.designsystem.R
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase

internal class NationalityCaretIconContent(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val nationalitySelector: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            val icon = painterResource(R.drawable.ic_caret_down_thin)
            val modifier = Modifier
            // remember keeps one interaction source across recompositions, so the ripple's press
            // state is not lost when the icon redraws.
            val mutableInteractionSource = remember { MutableInteractionSource() }

            Icon(
                icon,
                "nationality",
                modifier.clickable(
                    interactionSource = mutableInteractionSource,
                    indication = ripple(
                        color = AppTheme.colors.titleColor
                    ),
                    onClick = { nationalitySelector.invoke() },
                ),
                AppTheme.colors.titleColor
            )
    }
}
