package app.helpcenter.callbacks

import com.jalladex.carrefouruae.data.model.helpcenter.Option

/*
    Callback for the selected option
 */
interface OptionSelectionListener {
    /**
     * option is non-null, so implementers need no null check.
     */
    fun onOptionSelected(option: Option)
}
