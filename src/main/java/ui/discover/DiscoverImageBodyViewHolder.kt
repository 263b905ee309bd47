/*
 * Fills a recycler row's title and subtitle views from a discover component's title and subtitle.
 * No other field of the component is read.
 */
package ui.discover

import androidx.recyclerview.widget.RecyclerView
import binding.ScngDiscoverImageBodyViewBinding
import discover2.DiscoverComponent

class DiscoverImageBodyViewHolder(private val teltaTixImageBodyViewBinding: ScngDiscoverImageBodyViewBinding) :
    RecyclerView.ViewHolder(teltaTixImageBodyViewBinding.root) {
    fun bind(teltaTixComponent: DiscoverComponent) {
        teltaTixImageBodyViewBinding.title.text = teltaTixComponent.title
        teltaTixImageBodyViewBinding.subtitle.text = teltaTixComponent.subtitle
    }
}
