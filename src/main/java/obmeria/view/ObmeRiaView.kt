/*
 * Renders the seller and fulfilment lines for a product or an order as Compose UI. ObmeRia chooses
 * one of three layouts from the seller name and the fulfilled flag. FulfilledDeliveredPostOrder
 * chooses its text from a shipping-type string. Both pass their badge rows to FBCView, which draws
 * nothing unless the country config reports support. The info icon in that row calls back into the
 * caller, which builds a title and description from the country config messages and hands them to
 * onMessage.
 */
package obmeria.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.colors.SellerNameColor
import app.country.CountryConfigHelper
import theme.AppTheme
import app.theme.SellerName
import app.ui.util.LocalizedStrings
import flavour.SupplierFlavour
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.R as BaseR

@Composable
fun ObmeRia(
    modifier: Modifier = Modifier,
    sellerName: String,
    isFulfilled: Boolean,
    onMessage: ((String, String) -> Unit)? = null,
) {
    val context = LocalContext.current
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        when {
            // This branch is checked first, so it wins even when isFulfilled is false. The match
            // ignores case, so a seller of "Shop" matches a supplier name of "SHOP", and a single
            // combined badge row is shown in place of a separate "sold by" line.
            SupplierFlavour().getSupplierName().equals(sellerName, ignoreCase = true) -> {
                FBCView(
                    text = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.sold_and_fulfilled_by_x,
                        sellerName,
                    ),
                    onClick = {
                        val config =
                            CountryConfigHelper.getCountryConfig()?.fbcMessages?.soldAndFulfilled
                        if (config != null && onMessage != null) {
                            // The config is looked up when the user clicks, not during
                            // composition. If the country config or onMessage is null, the click
                            // does nothing. A null title or description is sent as an empty
                            // string, so partial config still produces a message.
                            onMessage.invoke(
                                config.title.orEmpty(),
                                config.staticDesc.orEmpty(),
                            )
                        }
                    },
                )
            }

            isFulfilled -> {
                Text(
                    text = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.sold_by_x,
                        sellerName,
                    ),
                    style = SellerName.copy(color = SellerNameColor),
                )
                // This row reads the fbcMessages.fulfilled entry, not the soldAndFulfilled entry
                // that the first branch uses.
                FBCView(
                    modifier = Modifier.padding(top = 4.dp),
                    text = LocalizedStrings.getString(resId = R.string.fulfilled_by_carrefour),
                    onClick = {
                        val config =
                            CountryConfigHelper.getCountryConfig()?.fbcMessages?.fulfilled
                        if (config != null && onMessage != null) {
                            onMessage.invoke(
                                config.title.orEmpty(),
                                config.staticDesc.orEmpty(),
                            )
                        }
                    },
                )
            }
            else -> {
                // Neither case above applies, so only the seller line is shown and there is no
                // badge or info icon.
                Text(
                    text = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.sold_by_x,
                        sellerName,
                    ),
                    style = SellerName.copy(color = SellerNameColor),
                )
            }
        }
    }
}

@Composable
fun FulfilledDeliveredPostOrder(
    sellerName: String?,
    shippingType: String?,
    onMessage: ((String, String) -> Unit)? = null,
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null or empty shipping type ignores sellerName completely and shows a fixed "sold and
        // delivered by" line built from a string resource.
        if (shippingType.isNullOrEmpty()) {
            Text(
                text = LocalizedStrings.rememberLocalizedFormattedString(
                    resId = R.string.sold_and_delivered_by_x,
                    LocalizedStrings.getString(R.string.carrefour),
                ),
                style = SellerName.copy(color = SellerNameColor),
            )
        } else {
            // Lowercasing makes "FBC" and "fbc" both match. Any other value falls through every
            // branch, so the column emits only its 8dp top padding and no text.
            when (shippingType?.lowercase()) {
                "carrefour_shipped" -> {
                    val deliveredBy = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.delivered_by_x,
                        LocalizedStrings.getString(R.string.carrefour),
                    )
                    val soldBy = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.sold_by_x,
                        sellerName.orEmpty(),
                    )
                    // The two strings are already formatted, and string_and_string joins them in
                    // argument order, soldBy first and deliveredBy second.
                    Text(
                        text = String.format(
                            LocalizedStrings.getString(resId = R.string.string_and_string),
                            soldBy,
                            deliveredBy,
                        ),
                        style = SellerName.copy(color = SellerNameColor),
                    )
                }
                "seller_shipped" -> {
                    val soldBy = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.sold_by_x,
                        sellerName.orEmpty(),
                    )
                    // Both parts name the seller. A null sellerName gives an empty name in both
                    // strings, not a crash.
                    val deliveredBy = LocalizedStrings.rememberLocalizedFormattedString(
                        resId = R.string.delivered_by_x,
                        sellerName.orEmpty(),
                    )
                    Text(
                        text = String.format(
                            LocalizedStrings.getString(resId = R.string.string_and_string),
                            soldBy,
                            deliveredBy,
                        ),
                        style = SellerName.copy(color = SellerNameColor),
                    )
                }
                "fbc" -> {
                    Text(
                        text = LocalizedStrings.rememberLocalizedFormattedString(
                            resId = R.string.sold_by_x,
                            sellerName.orEmpty(),
                        ),
                        style = SellerName.copy(color = SellerNameColor),
                    )
                    // This config is read during composition and captured by the click handler,
                    // whereas ObmeRia reads it at click time.
                    val fulfilledData =
                        CountryConfigHelper.getCountryConfig()?.fbcMessages?.fulfilled
                    FBCView(
                        modifier = Modifier.padding(top = 4.dp),
                        text = LocalizedStrings.getString(resId = R.string.fulfilled_by_carrefour),
                        onClick = {
                            if (fulfilledData?.title != null && fulfilledData.staticDesc != null) {
                                // This path differs from ObmeRia: both title and staticDesc must
                                // be non-null, otherwise the click is ignored and nothing is
                                // replaced with an empty string.
                                onMessage?.invoke(fulfilledData.title!!, fulfilledData.staticDesc!!)
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
fun FBCView(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?,
) {
    // When support is false the function returns without emitting anything. The caller's modifier,
    // such as the 4dp top padding, then takes no space at all.
    when (CountryConfigHelper.isFBCSupported()) {
        true -> {
            // The painter is created even when the icon URL is null or empty, although it is only
            // drawn when the check below passes. With Coil, a null URL shows the fallback drawable
            // and a URL that is still loading shows the placeholder.
            val painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(CountryConfigHelper.getFbcIconUrl())
                    .apply {
                        placeholder(BaseR.drawable.ic_placeholder)
                        fallback(BaseR.drawable.ic_placeholder)
                        crossfade(false)
                    }.build(),
            )
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The icon is drawn only for a non-null, non-empty URL. Without it, the text
                // starts at the row's left edge.
                if (CountryConfigHelper.getFbcIconUrl()?.isNotEmpty() == true) {
                    // Size is set before padding, so the padding fits inside the 24dp box: the
                    // image is drawn in 16dp of width, and the 8dp end padding acts as the gap
                    // before the text.
                    Image(
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .padding(end = 8.dp),
                        painter = painter,
                        contentDescription = null,
                    )
                }
                // Weight 1f lets the text take all the width that remains, which pushes the info
                // icon to the end of the row.
                Text(
                    text = text,
                    style = SellerName.copy(color = AppTheme.colors.fbcText),
                    modifier = Modifier.weight(weight = 1f),
                )
                // Clickable comes before padding, so the touch area includes it: 14 + 12 = 26dp
                // wide and 14 + 8 = 22dp tall. A null onClick leaves the icon clickable, but the
                // tap does nothing.
                Image(
                    painter = painterResource(id = R.drawable.ic_blue_info),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(onClick = { onClick?.invoke() })
                        .padding(horizontal = 6.dp, vertical = 4.dp)
                        .width(14.dp)
                        .height(14.dp),
                )
            }
        }

        false -> return
    }
}
