package app.ui

import androidx.compose.runtime.q1_2

internal class StringValueCallback(
    private val callback: (String) -> Unit,
    private val state: q1_2<String>
) :
    Function1<String, Unit> {
    /**
     * callback runs first, so state still holds the previous text meanwhile.
     */
    override fun invoke(it: String) {
        callback(it)
        SendMsgBottomSheetUiHelper.setTextU(state, it)
    }
}
