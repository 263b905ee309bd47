/*
 * Shows one optional bold line read from the country configuration, above a full-width button that
 * calls onClose.
 */
package checkout.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.teldatec.features.payment.R

/**
 * The surcharge explanation sheet: the country's surcharge text (the checkout texts' delivery fee
 * description) and a got-it button that closes the sheet.
 */
@Composable
fun SurchargeContainer(onClose: () -> Unit) {
    // A missing config, or any null step in this chain, yields an empty string instead of failing.
    val title = CountryConfigHelper.getCountryConfig()?.checkoutLocalized?.deliveryFeeDesc?.surchargeTitle.orEmpty()
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // With an empty text, both the line and its spacer are skipped, so only the button
        // remains.
        if (title.isNotEmpty()) {
            Text(text = title, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(16.dp))
        }
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
            Text(text = LocalizedStrings.rememberLocalizedString(R.string.got_it_label))
        }
    }
}
