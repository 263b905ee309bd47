/*
 * Binds one flagship row of a RecyclerView to a Compose view. Each bind first clears the stored
 * items and hides the container. Only when the item carries both rendering data and products does
 * it store them, show the container and pass the products, rendering, cart and tracking callbacks
 * and analytics names to setFlagshipContent.
 */
package sponsorlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AnalyticsEvents
import cart.CardCallback
import callbacks.CriteoListener
import app.databinding.SponsorFlagshipItemBinding
import com.jalladex.carrefouruae.feature.product.list.view.custom.setFlagshipContent
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import flagship.FlagshipViewItem
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SponsorFlagshipViewHolder(private val binding: SponsorFlagshipItemBinding) :
    RecyclerView.ViewHolder(binding.root)
{
    /**
     * This field is reset to null at the start of every bind and is set only when products are
     * present.
     */
    private var items: List<SingleSourceContract>? = null
    /**
     * Any non-null list, even an empty one, makes the container visible; only null hides it.
     */
    private fun toggleVisibility(list: List<SingleSourceContract>?) {
        list?.let {
            binding.flagshipContainer.visibility = View.VISIBLE
        } ?: binding.flagshipContainer.setVisibility(View.GONE)
    }

    fun bind(
        data: FlagshipViewItem, addRemoveProductInCartCallback: CardCallback,
        analyticsScreeName: String, sourceName: String?, criteoTrackingCallback: CriteoListener?
    ) {
        // The container is hidden first and shown again only when both rendering and products
        // are present, so a recycled holder does not keep content from its previous bind.
        items = null
        toggleVisibility(null)
        // If rendering or products is null, the row stays hidden and its Compose content is left
        // untouched.
        data.rendering?.let { rendering ->
            data.products?.let { productItems ->
                items = productItems
                toggleVisibility(productItems)
                // The list name always pairs the screen name with the "/search/" segment, whatever
                // screen the row appears on. The trailing null, 17 and 8.dp are passed through
                // unchanged.
                binding.flagshipComposeView.setFlagshipContent(
                    productItems,
                    rendering,
                    addRemoveProductInCartCallback,
                    criteoTrackingCallback,
                    analyticsScreeName,
                    sourceName,
                    AnalyticsEvents.listNameForSponsor(analyticsScreeName, "/search/"),
                    null,
                    17,
                    8.dp
                )
            }
        }
    }
}
