package checkout.view

import androidx.compose.runtime.MutableState
import cardform.CardDetails

/**
 * Writes the chosen expiry back into the card form held in the given state.
 */
class TimeSelectionLambda(
    private val state: MutableState<CardDetails>
) : Function2<Int, Int, Unit> {
    // Stores the picked month and year as "MM/year".
    override fun invoke(month: Int, year: Int) {
        state.value.expiry.value.value.value = String.format("%02d/%d", month, year)
    }
}
