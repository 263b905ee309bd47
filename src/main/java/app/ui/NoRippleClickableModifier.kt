package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * Makes the modifier clickable without a ripple; a click toggles [state].
 */
class NoRippleClickableModifier(private val state: MutableState<Boolean>) :
    (Modifier, Composer, Int) -> Modifier {
    override fun invoke(self: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-1490535149)
        if (isTraceInProgress()) {
            traceEventStart(
                -1490535149, changed, -1,
                "com.example.shopapp.feature.customercare.helper.SendMsgBottomSheetUiHelper.noRippleClickable.<anonymous> (SendMsgBottomSheetUiHelper.kt:895)"
            )
        }
        composer.startReplaceableGroup(1437826270)
        // A new MutableInteractionSource() is built and passed to composer.s only when composer.rememberedValue() returns
        // Composer.Empty.
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            composer.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        composer.endReplaceableGroup()
        // Each click runs ToggleOnClickAction on state, using the interaction source obtained
        // above.
        val clickable = self.clickable(
            interactionSource,
            null,
            onClick = ToggleOnClickAction(state)
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // This closes the composer.startReplaceableGroup(-1490535149) group opened at the top, before returning.
        composer.endReplaceableGroup()
        return clickable
    }
}
