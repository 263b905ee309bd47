/*
 * Draws a calendar icon for the dob field that responds to clicks with a ripple. The class is
 * itself a `@Composable () -> Unit`, so it can be passed wherever a composable slot lambda is
 * expected. Each click goes to a DobPickerClickAction built from the injected validation use case
 * and the date picker listener.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import com.teldatec.identity.R
import app.theme.TextStyles

@Suppress("FunctionNaming")
internal class DobFieldComposable(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val datePickerListener: () -> Unit

) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The ripple and the tint both read the body text style colour, so the icon and its press
        // feedback use the same colour. The `remember` keeps a single interaction source across
        // recompositions. The click action is built inline, so a new one is created on each
        // recomposition.
        Icon(
            painter = painterResource(id = R.drawable.ic_calendar_thin),
            contentDescription = "dob",
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        color = TextStyles.body().color
                    ),
                    onClick = DobPickerClickAction(fieldValidationUseCase, datePickerListener),
                ),
            tint = TextStyles.body().color
        )
    }

}
