/*
 * Bundles the new-list dialog callbacks with a shared progress flag; onFrequentlyBoughtSubmit
 * hands back onSubmitNewListOption, so the listener and the field share one handler.
 */
package wishlist.compose

import androidx.compose.runtime.MutableState

data class NewListFlowEventWrapper(
    val onCloseDialog: () -> Unit,
    val onSubmitNewListOption: (String, Int, Boolean) -> Unit,
    val onSelectNewListOption: (Int, Boolean) -> Unit,
    val doShowProgress: MutableState<Boolean>
) : FrequentlyBoughtListener {

    override fun onFrequentlyBoughtSubmit(): (String, Int, Boolean) -> Unit {
        return onSubmitNewListOption
    }
}
