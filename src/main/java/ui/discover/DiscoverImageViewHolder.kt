/*
 * Sets a recycler row's image from a discover component's image key. Two keys returned by
 * DiscoverUtils map straight to a bundled drawable. Any other key gets a prefix and is looked up
 * by that name among the app's drawable resources. An exception anywhere in this leaves the image
 * as it was.
 */
package ui.discover

import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.fendemex.R
import binding.ScngDiscoverImageViewBinding
import discover2.DiscoverComponent
import fendemex.DiscoverUtils

class DiscoverImageViewHolder(private val teltaTixImageViewBinding: ScngDiscoverImageViewBinding) :
    RecyclerView.ViewHolder(teltaTixImageViewBinding.root) {
    fun bind(teltaTixComponent: DiscoverComponent) {
        try {
            // Keys are compared with == to the values DiscoverUtils returns, so only an exact
            // string match takes these branches.
            if (teltaTixComponent.image == DiscoverUtils.getImage3()) {
                teltaTixImageViewBinding.image.setImageResource(R.drawable.discover_image_4)
            } else if (teltaTixComponent.image == DiscoverUtils.getImage4()) {
                teltaTixImageViewBinding.image.setImageResource(R.drawable.discover_image_4)
            } else {
                // Other images are looked up as drawables by their prefixed name
                val id: Int = teltaTixImageViewBinding.image.context.resources.getIdentifier(
                    DiscoverUtils.getDiscoverPrefix() + teltaTixComponent.image,
                    "drawable",
                    teltaTixImageViewBinding.image.context.packageName
                )
                teltaTixImageViewBinding.image.setImageResource(id)
            }
        } catch (e: Exception) {
            // The image is left unchanged when it cannot be resolved
        }
    }
}
