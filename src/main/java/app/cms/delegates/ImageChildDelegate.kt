/*
 * Shows CmsChildren items whose viewHolderType is 300 as a banner card in a delegate-based
 * RecyclerView adapter. isForViewType picks out the matching items and onCreateViewHolder inflates
 * the banner binding. onBindViewHolder passes each item to the holder's bind, which loads two
 * images, fills the two text views and sets the background. It also sends root-layout clicks to
 * the listener given to the constructor, and that one listener serves every holder this delegate
 * binds.
 */
package app.cms.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.cysanex.base.utils.ImageUtils
import components.binding.CitrusBannerBinding
import ui.ItemClickListener

class ImageChildDelegate(private val listener: ItemClickListener<CmsChildren>) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // The casts throw if the adapter's list holds anything other than CmsChildren, so every
        // item checked here must be of that type.
        return isImageType(item as CmsChildren, items as List<CmsChildren>, position)
    }

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        viewHolder as ImageChildViewHolder
        bindItem(item as CmsChildren, viewHolder, payloads)
    }

    protected fun isImageType(item: CmsChildren, items: List<CmsChildren>, position: Int): Boolean {
        return item.viewHolderType == 300
    }

    protected fun bindItem(item: CmsChildren, viewHolder: ImageChildViewHolder, payloads: MutableList<Any>) {
        viewHolder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ImageChildViewHolder {
        val binding = CitrusBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clips the root's children, including the loaded images, to the root's outline, which
        // follows the shape of its background.
        binding.rootLayout.clipToOutline = true
        return ImageChildViewHolder(binding)
    }

    companion object {

        class ImageChildViewHolder(private val binding: CitrusBannerBinding) : RecyclerView.ViewHolder(binding.root) {

            private fun onItemClick(listener: ItemClickListener<CmsChildren>, item: CmsChildren, viewHolder: ImageChildViewHolder, view: View) {
                // The position is read when the click happens, so it follows moves made after
                // binding; it is RecyclerView.NO_POSITION (-1) if the holder has no adapter
                // position at that moment.
                listener.onItemClick(view, item, viewHolder.adapterPosition)
            }

            fun bind(item: CmsChildren, onItemClickListener: ItemClickListener<CmsChildren>) {
                // The icon takes mediaMobile and endImage takes backgroundImage; a missing media
                // object passes a null url on to ImageUtils.
                ImageUtils.loadImgWithGlide(binding.icon.context, item.mediaMobile?.url, binding.icon, mapOf("component_id" to item.id, "image_url" to item.mediaMobile?.url))
                ImageUtils.loadImgWithGlide(binding.endImage.context, item.backgroundImage?.url, binding.endImage, mapOf("component_id" to item.id, "image_url" to item.backgroundImage?.url))


                // The item's title goes to subtitleText and its name to titleText.
                binding.subtitleText.text = item.title
                binding.subtitleText.setTextColor(item.titleTextColor)

                binding.titleText.text = item.name


                // With no background color, the background image is loaded into the root layout.
                // Otherwise the color gets a leading "#", so "FF0000" becomes "#FF0000", and it is
                // applied only when the root background is a GradientDrawable.
                if (item.backgroundColor.isNullOrEmpty()) {
                    ImageUtils.loadImageForLayout(binding.rootLayout.context, item.backgroundImage?.url, binding.rootLayout, mapOf("component_id" to item.id, "image_url" to item.backgroundImage?.url))
                } else {
                    val background = binding.rootLayout.background
                    (background as? GradientDrawable)?.setColor(ViewUtils.colorFromString("#${item.backgroundColor}"))
                }

                // Set again on every bind, so a recycled holder reports the item it now shows and
                // not one from an earlier bind.
                binding.rootLayout.setOnClickListener { view ->
                    onItemClick(onItemClickListener, item, this, view)
                }
            }
        }
    }
}
