package app.ui

import androidx.compose.runtime.q1_2

internal class IntSelectionCallbackAlt(
    private val callback: (Int) -> Unit,
    private val state: q1_2<Int>
) :
    Function1<Int, Unit> {
    /**
     * Stores index in state first, then calls callback with that index.
     */
    override fun invoke(index: Int) {
        SendMsgBottomSheetUiHelper.setIndexS(state, index)
        callback(index)
    }
}
