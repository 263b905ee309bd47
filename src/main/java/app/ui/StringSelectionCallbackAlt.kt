package app.ui

import androidx.compose.runtime.q1_2

internal class StringSelectionCallbackAlt(
    private val callback: (Int) -> Unit,
    private val state: q1_2<Int>
) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        SendMsgBottomSheetUiHelper.setIndexS(state, 2)
        callback(2)
    }
}
