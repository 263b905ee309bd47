/*
 * Binds a discover component to a paragraph row by setting an optional background colour, the
 * title and the subtitle.
 */
package ui.discover

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import binding.ScngDiscoverParagraphViewBinding
import discover2.DiscoverComponent

class DiscoverParagraphViewHolder(private val teltaTixParagraphViewBinding: ScngDiscoverParagraphViewBinding) :
    RecyclerView.ViewHolder(teltaTixParagraphViewBinding.root) {
    fun bind(teltaTixComponent: DiscoverComponent) {
        val backgroundColor: String? = teltaTixComponent.backgroundColor
        // Color.parseColor expects a form such as "#RRGGBB". A string it cannot parse throws
        // IllegalArgumentException out of this bind, because nothing here catches it.
        if (backgroundColor != null && backgroundColor.length > 0) {
            teltaTixParagraphViewBinding.container.setBackgroundColor(Color.parseColor(backgroundColor))
        }
        // The title is assigned on every bind, so a recycled row always shows the current
        // component's title.
        teltaTixParagraphViewBinding.title.text = teltaTixComponent.title
        val subtitle: String? = teltaTixComponent.subtitle
        // A null subtitle clears the view's text.
        if (subtitle != null) {
            teltaTixParagraphViewBinding.subtitle.text = subtitle
        } else {
            teltaTixParagraphViewBinding.subtitle.text = null
        }
    }
}
