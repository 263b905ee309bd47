/*
 * Shows CmsChildren items whose viewHolderType is 16 as a text card with an icon. isForViewType
 * picks out the matching items, and onCreateViewHolder inflates the binding with outline clipping.
 * onBindViewHolder passes the item to the holder's bind, which loads the icon and sets the title
 * and subtitle with their colors. It also fills the background and sends root-layout clicks to the
 * constructor's listener.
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
import components.binding.TextChildBinding
import ui.ItemClickListener

class TextChildDelegate(private val listener: ItemClickListener<CmsChildren>) : AbsListItemAdapterDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // The casts throw for any item that is not a CmsChildren, so the adapter's list must hold
        // only that type.
        return isTextType(item as CmsChildren, items as List<CmsChildren>, position)
    }

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        viewHolder as TextChildViewHolder
        bindItem(item as CmsChildren, viewHolder, payloads)
    }

    protected fun isTextType(item: CmsChildren, items: List<CmsChildren>, position: Int): Boolean {
        return item.viewHolderType == 16
    }

    protected fun bindItem(item: CmsChildren, viewHolder: TextChildViewHolder, payloads: MutableList<Any>) {
        viewHolder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): TextChildViewHolder {
        val binding = TextChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clips the icon and other children to the root's outline, which follows its background
        // shape.
        binding.rootLayout.clipToOutline = true
        return TextChildViewHolder(binding)
    }

    companion object {

        class TextChildViewHolder(private val binding: TextChildBinding) : RecyclerView.ViewHolder(binding.root) {

            private fun onItemClick(listener: ItemClickListener<CmsChildren>, item: CmsChildren, viewHolder: TextChildViewHolder, view: View) {
                // Read at click time, so it can be RecyclerView.NO_POSITION (-1) when the holder
                // is not at any adapter position.
                listener.onItemClick(view, item, viewHolder.adapterPosition)
            }

            fun bind(item: CmsChildren, onItemClickListener: ItemClickListener<CmsChildren>) {
                ImageUtils.loadImgWithGlide(binding.icon.context, item.mediaMobile?.url, binding.icon, mapOf("component_id" to item.id, "image_url" to item.mediaMobile?.url))
                binding.titleText.text = item.title
                binding.titleText.setTextColor(item.titleTextColor)

                // When subtitleText is null, the view gets null text and a null color string is
                // passed on to colorFromString.
                binding.subtitleText.text = item.subtitleText?.text
                binding.subtitleText.setTextColor(ViewUtils.colorFromString(item.subtitleText?.textColor))

                // The color string goes to colorFromString exactly as stored, with no "#" added. A
                // root background that is not a GradientDrawable is left uncolored.
                if (item.backgroundColor.isNullOrEmpty()) {
                    ImageUtils.loadImageForLayout(binding.rootLayout.context, item.backgroundImage?.url, binding.rootLayout, mapOf("component_id" to item.id, "image_url" to item.backgroundImage?.url))
                } else {
                    val background = binding.rootLayout.background
                    (background as? GradientDrawable)?.setColor(ViewUtils.colorFromString(item.backgroundColor))
                }

                // Replaced on each bind so the click carries the item currently bound to this
                // recycled holder.
                binding.rootLayout.setOnClickListener { view ->
                    onItemClick(onItemClickListener, item, this, view)
                }
            }
        }
    }
}
