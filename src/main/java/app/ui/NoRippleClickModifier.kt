/*
 * Composed modifier body that makes an element clickable with no visual indication, where each
 * click sets the shared boolean from whether the list has items. It opens a replaceable group,
 * reuses one remembered interaction source across recompositions, attaches the click callback, and
 * closes the group before returning.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class NoRippleClickModifier(private val items: List<*>?, private val hasItemsState: MutableState<Boolean>) : Function3<Modifier, Composer, Int, Modifier> {
    public override fun invoke(composed: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(-1490535149)
        if (isTraceInProgress()) {
            traceEventStart(-1490535149, changed, -1, "com.jalladex.carrefouruae.feature.customercare.helper.SendMsgBottomSheetUiHelper.noRippleClickable.<anonymous> (SendMsgBottomSheetUiHelper.kt:895)")
        }
        // Composer.Empty means nothing is stored yet on first composition, so a new source is
        // created and saved for later recompositions.
        composer.startReplaceableGroup(1437826270)
        var remembered = composer.rememberedValue()
        if (remembered == Composer.Empty) {
            val newSource = MutableInteractionSource()
            composer.updateRememberedValue(newSource)
            remembered = newSource
        }
        val interactionSource = remembered as MutableInteractionSource
        composer.endReplaceableGroup()
        val listener = HasItemsStateUpdate(items, hasItemsState)
        // indication = null suppresses the ripple.
        val clickable = composed.clickable(interactionSource = interactionSource, indication = null, onClick = listener)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return clickable
    }
}
