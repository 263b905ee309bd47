/*
 * Renders a discover component as a title followed by one inflated item view for each paragraph in
 * its description list. Each bind first empties the container, so a recycled row never keeps
 * paragraphs from a component it showed earlier. A null or empty description list leaves only the
 * title.
 */
package ui.discover

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefour.instore.util.InStoreHelper
import binding.ScngDiscoverParagraphItemViewBinding
import binding.ScngDiscoverParagraphListViewBinding
import discover2.DiscoverComponent
import discover2.DiscoverParaContent

class DiscoverParagraphListViewHolder(private val teltaTixParagraphListViewBinding: ScngDiscoverParagraphListViewBinding) :
    RecyclerView.ViewHolder(teltaTixParagraphListViewBinding.root) {
    fun bind(
        teltaTixComponent: DiscoverComponent
    ) {
        teltaTixParagraphListViewBinding.container.removeAllViews()
        teltaTixParagraphListViewBinding.title.text = teltaTixComponent.title
        val teltaTixModels: List<DiscoverParaContent>? = teltaTixComponent.desc
        if (teltaTixModels != null && !teltaTixModels.isEmpty()) {
            val layoutInflater = LayoutInflater.from(teltaTixParagraphListViewBinding.title.context)
            for (
                discoverParagraphModel in teltaTixModels
            ) {
                // Inflated without a parent, so the item joins the layout only through the addView
                // call at the end of the loop.
                val itemBinding =
                    ScngDiscoverParagraphItemViewBinding.inflate(layoutInflater)
                val header: String? = discoverParagraphModel.header
                // The header is shown only when the paragraph has one
                header?.let {
                    itemBinding.header.text = it
                    InStoreHelper.show(itemBinding.header)
                } ?: InStoreHelper.hideView(itemBinding.header)
                val body: String? = discoverParagraphModel.body
                // A null body leaves the item's default text. Each item is freshly inflated, so no
                // text from an earlier paragraph carries over.
                if (body != null) {
                    itemBinding.body.text = body
                }
                // Items are added in list order, so paragraphs appear top to bottom in the same
                // order as the component's description list.
                teltaTixParagraphListViewBinding.container.addView(itemBinding.root)
            }
        }
    }
}
