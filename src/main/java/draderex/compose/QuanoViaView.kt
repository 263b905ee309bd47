/*
 * Lays out one padded, full-width row whose content depends on the bag choice. With bags, a label
 * fills the remaining width and a price text sits at the end. Without bags, a single message is
 * shown. The quantity suffix and the charge text both come from PriceFormatter, given the possibly
 * null charges and the country's currency code.
 */
package draderex.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.pricing.PriceFormatter
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R
import com.jalladex.persistence.data.checkout.cart.PackingCharges

/**
 * The checkout's single-use bag row: with bags, their number and charge (or "to be calculated"); without,
 * a line saying the order goes without single-use bags.
 */
@Composable
fun QuanoViaView(useBags: Boolean, charges: PackingCharges?) {
    val context = LocalContext.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (useBags) {
            Text(
                stringResource(R.string.single_use_bags) + PriceFormatter.packingQuantitySuffix(false, charges),
                Modifier.weight(1f)
            )
            // The charge is formatted with the composition's context and the same false flag that
            // the quantity suffix uses, so both texts read the same charges.
            Text(PriceFormatter.formatPackingCharge(context, false, charges, CountryConfigHelper.getCurrencyCode()))
        } else {
            Text(stringResource(R.string.no_single_use_bags))
        }
    }
}
