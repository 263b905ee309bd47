/*
 * Keeps the last shown outcome in Compose snapshot state, so a composition that called render
 * redraws when show is called. show writes and render reads; before any show, render emits
 * nothing. Button taps are only forwarded as SheetAction values and change no state here, so the
 * caller decides whether to call show again or close.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.helpcenter2.CategoriesBottomSheet.SheetAction
import com.cysanex.designsystem.R
import typography.AppTypography

/**
 * The result screen of a request: after [show], [render] draws the success (with the ticket id) or
 * the error, with a close button and, after an error, a try-again button.
 */
class ResultState {

    enum class Status { SUCCESS, ERROR }

    /**
     * Null until the first show; render uses it to decide whether to draw anything at all.
     */
    private var status by mutableStateOf<Status?>(null)
    private var ticketId by mutableStateOf<String?>(null)

    fun show(status: Status, ticketId: String? = null) {
        // Always overwritten, so showing an error after a success drops the old ticket id.
        this.ticketId = ticketId
        this.status = status
    }

    @Composable
    fun render(onAction: (SheetAction) -> Unit) {
        // Read once into a local, so both checks below see the same value during this composition.
        val status = status ?: return
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = if (status == Status.SUCCESS) {
                    // A success without a ticket id formats the empty string into the message.
                    stringResource(R.string.result_state_sent, ticketId.orEmpty())
                } else {
                    stringResource(R.string.result_state_failed)
                },
                style = AppTypography.bold(16),
                textAlign = TextAlign.Center,
            )
            if (status == Status.ERROR) {
                Button(onClick = { onAction(SheetAction.TRY_AGAIN) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.result_state_try_again))
                }
            }
            OutlinedButton(onClick = { onAction(SheetAction.CLOSE) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.result_state_close))
            }
        }
    }
}
