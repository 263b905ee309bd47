/*
 * Draws the barcode scanning hint: a full-width column with a centered headline over a centered
 * body text, both read from localized strings. Calling the object like a function, as the lambda
 * in ComposableSingletons does, renders it in the caller's composition.
 */
package payment.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.scanning.R
import theme.ColorsSource

internal object BarcodeScanningHintContent {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
        Column(modifier.fillMaxWidth()) {
            // Both texts start from the bare modifier, not fillMaxWidth, which goes to the column
            // itself.
            val padding = 16f
            // The headline gets 16dp on its sides and top but only 10dp below.
            Text(
                LocalizedStrings.getString(R.string.ready_to_scan),
                modifier.align(Alignment.CenterHorizontally).padding(padding.dp, padding.dp, padding.dp, 10f.dp),
                textAlign = TextAlign.Center,
                style = ColorsSource.headlineTextStyle()
            )
            // The body text has no top padding, so the gap under the headline is 10 + 0 = 10dp.
            Text(
                LocalizedStrings.getString(R.string.ensure_barcode_position),
                modifier.align(Alignment.CenterHorizontally).padding(padding.dp, 0f.dp, padding.dp, padding.dp),
                textAlign = TextAlign.Center,
                style = ColorsSource.bodyTextStyle()
            )
        }
    }
}
