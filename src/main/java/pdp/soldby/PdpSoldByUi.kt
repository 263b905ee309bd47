/*
 * Draws a product's seller block in Compose: a column with the seller text above a row with the
 * fulfilment text. When the item is flagged FBC, the row also shows a remote FBC icon and a
 * tappable info icon that runs the caller's onClick. Colours, fonts and the icon URL come from
 * shared theme and country config.
 */
package pdp.soldby

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.country.CountryConfigHelper
import app.ui.theme.AppThemeGuide
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.R as BaseR

/**
 * Holds no state; it only groups the two composables.
 */
class PdpSoldByUi {

    @Composable
    fun showSoldBy(
        soldBy: String,
        fulfillBy: String,
        isFBC: Boolean,
        onClick: () -> Unit,
    ) {
        // Stacks the seller text over the fulfilment row, passing isFBC and onClick straight
        // through.
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = soldBy,
                modifier = Modifier.padding(bottom = 4.dp),
                color = colorResource(id = R.color.color141414),
                textAlign = TextAlign.Start,
                style = AppThemeGuide.fontDescription(),
            )
            showSoldAndFulfilled(
                soldAndFulfilledBy = fulfillBy,
                isFBC = isFBC,
                onClick = onClick
            )
        }
    }

    @Composable
    fun showSoldAndFulfilled(
        soldAndFulfilledBy: String,
        isFBC: Boolean,
        onClick: () -> Unit,
    ) {
        val config = CountryConfigHelper
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image request is built on every composition, even when the icon will not be
            // shown. Placeholder and error both use ic_placeholder, so a failed load still fills
            // the 24dp slot.
            val imageLoader = ImageRequest.Builder(LocalContext.current).data(config.getFbcIconUrl()).apply {
                crossfade(false)
                placeholder(BaseR.drawable.ic_placeholder)
                error(BaseR.drawable.ic_placeholder)
            }.build()
            // The painter is remembered unconditionally, before the visibility check below.
            val painter = rememberAsyncImagePainter(imageLoader)
            // Needs both the FBC flag and a non-null, non-empty icon URL. For example, isFBC true
            // with a null URL shows no leading icon, but the info icon below still appears.
            if (isFBC && (config.getFbcIconUrl()?.isNotEmpty() == true)) {
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .width(24.dp)
                        .height(24.dp),
                )
            }
            Text(
                text = soldAndFulfilledBy,
                color = colorResource(id = R.color.color141414),
                textAlign = TextAlign.Start,
                style = AppThemeGuide.fontDescription(),
            )
            // Depends on isFBC alone. The tap handler is attached only to this 18dp icon, not to
            // the text.
            if (isFBC) {
                Image(
                    painter = painterResource(id = R.drawable.ic_blue_info),
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .width(18.dp)
                        .height(18.dp)
                        .clickable {
                            onClick()
                        },
                    contentDescription = ""
                )
            }
        }
    }
}
