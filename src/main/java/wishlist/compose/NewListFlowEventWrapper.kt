package wishlist.compose

import androidx.compose.runtime.MutableState

data class NewListFlowEventWrapper(
    private val onCloseDialog: () -> Unit,
    private val onSubmitNewListOption: (String, Int, Boolean) -> Unit,
    private val onSelectNewListOption: (Int, Boolean) -> Unit,
    private val doShowProgress: MutableState<Boolean>
) : FrequentlyBoughtListener {

    /**
     * Returns the stored submit callback itself, not a wrapper, so listeners invoke
     * onSubmitNewListOption directly.
     */
    override fun onFrequentlyBoughtSubmit(): (String, Int, Boolean) -> Unit {
        return onSubmitNewListOption
    }
}
