package com.teldatec.identity.ui.registration

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import theme.AppTheme
import com.cysanex.designsystem.R
import com.teldatec.identity.data.repository.registration.usecase.RegistrationValidationUseCase
import interaction.ClickInteractionSource
import interaction.InteractionSources
import material.IconComposables
import resources.PainterResources
import ripple.Ripples

/**
 * Draws the tappable caret beside the nationality field; tapping it calls nationalitySelector.
 */
internal class NationalityCaretIconContent(
    private val fieldValidationUseCase: RegistrationValidationUseCase,
    private val nationalitySelector: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped, keeping the previous output, only when the change flags match and
        // the composer reports it may skip.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end sit behind the same check, so they always stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1818334296, changed, -1, "com.teldatec.identity.ui.registration.RegistrationContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RegistrationComposeUI.kt:612)")
            }
            val icon = PainterResources.painterResource(R.drawable.ic_caret_down_thin, composer, 0)
            val modifier = Modifier
            composer.startReplaceableGroup(-1262509186)
            // The interaction source is created on first composition and reused afterwards, so
            // press and ripple state survive recomposition.
            val interactionSource = composer.rememberedValue()
            val it = if (interactionSource === Composer.Empty) {
                val it = InteractionSources.create()
                composer.updateRememberedValue(it)
                it
            } else {
                interactionSource
            }
            // This cast throws if the slot ever holds another type.
            val mutableInteractionSource = it as ClickInteractionSource
            composer.endReplaceableGroup()

            IconComposables.icon(
                icon,
                "nationality",
                modifier.clickable(
                    interactionSource = mutableInteractionSource,
                    indication = Ripples.ripple(
                        false,
                        0.0f,
                        AppTheme.colors.titleColor,
                        composer,
                        0,
                        3
                    ),
                    onClick = { nationalitySelector.invoke() },
                ),
                AppTheme.colors.titleColor,
                composer,
                56,
                0
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
