package app.ui

import androidx.compose.runtime.MutableState
import m2.p_2

internal class TextLayoutCallback(private val state: MutableState<Boolean>) :
    (p_2) -> Unit {
    /**
     * Writes it.a() into state each time this callback is invoked.
     */
    override fun invoke(it: p_2) {
        SendMsgBottomSheetUiHelper.setFlagW(state, it.a())
    }
}
