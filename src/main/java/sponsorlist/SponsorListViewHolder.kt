/*
 * Binds a sponsored product list in a RecyclerView row to a Compose carousel. It shows the
 * container and sets new content only when the list differs from the one last bound.
 */
package sponsorlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.AnalyticsEvents
import cart.CardCallback
import app.databinding.SponsorListItemBinding
import com.jalladex.carrefouruae.feature.product.list.view.custom.RenderCarousel
import com.jalladex.persistence.data.product.contract.SingleSourceContract

class SponsorListViewHolder(private val binding: SponsorListItemBinding) :
    RecyclerView.ViewHolder(binding.root)
{
    private var items: List<SingleSourceContract>? = null
    /**
     * bind always passes a non-null list, so from there the container is always made visible, even
     * for an empty list.
     */
    private fun toggleVisibility(items: List<SingleSourceContract>?) {
        items?.let {
            binding.sponsorListContainer.visibility = View.VISIBLE
        } ?: binding.sponsorListContainer.setVisibility(View.GONE)
    }

    fun bind(
        list: List<SingleSourceContract>, addRemoveProductInCartCallback: CardCallback,
        analyticsScreeName: String, sourceName: String?
    ) {
        // List == compares elements. A holder rebound to an equal list therefore keeps its current
        // composition, and the callbacks and names passed in this call are ignored.
        if (list == items) return
        items = list
        toggleVisibility(list)
        // setContent replaces any previous composition in this view with a carousel built from the
        // new list.
        binding.sponsorListComposeView.setContent {
            RenderCarousel(
                list,
                addRemoveProductInCartCallback,
                analyticsScreeName,
                sourceName,
                AnalyticsEvents.listNameForSponsor(analyticsScreeName, "/search/")
            )
        }
    }
}
