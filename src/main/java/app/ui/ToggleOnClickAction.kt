package app.ui

import androidx.compose.runtime.q1_2

class ToggleOnClickAction(private val state: q1_2<Boolean>) : () -> Unit {
    /**
     * Reads the current value and writes its negation, flipping true and false.
     */
    override fun invoke() {
        SendMsgBottomSheetUiHelper.setSecondaryExpanded(state, !SendMsgBottomSheetUiHelper.isSecondaryExpanded(state))
    }
}
