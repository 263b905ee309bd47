/*
 * Renders every PageChildComponent as a card with an image, optional title, subtitle and text, and
 * a background that is either a tint or an image. The view holder keeps the container's original
 * background state so that each bind starts from a fresh copy. It also remembers the last posted
 * background-image load so that a recycled holder can cancel it. Taps are forwarded to the given
 * listener along with the holder's current adapter position.
 */
package childcomponent

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.widget.ViewUtils
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.ChildComponentBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import language.LanguageProvider
import ui.ItemClickListener

class ChildComponentDelegate(private val onItemClickListener: ItemClickListener<PageChildComponent>) : AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, ChildComponentDelegate.ChildComponentViewHolder>() {

    /**
     * Every item is accepted, so this delegate handles all items of its list.
     */
    override fun isForViewType(item: PageChildComponent, items: List<PageChildComponent>, position: Int): Boolean = true

    override fun onBindViewHolder(item: PageChildComponent, viewHolder: ChildComponentViewHolder, payloads: List<Any>) {
        viewHolder.bindItem(item, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ChildComponentViewHolder {
        val binding: ChildComponentBinding = ChildComponentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Children of the container are clipped to the container's outline.
        binding.container.clipToOutline = true
        return ChildComponentViewHolder(binding)
    }

    inner class ChildComponentViewHolder(private val binding: ChildComponentBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured once at construction, before any bind replaces the background, so tints from
         * earlier items never carry over.
         */
        private val defaultBackground = binding.container.background?.constantState
        private var pendingBackgroundLoad: Runnable? = null

        fun bindItem(item: PageChildComponent, onItemClickListener: ItemClickListener<PageChildComponent>) {
            // The previous item's queued background load is cancelled and its image cleared, so a
            // recycled card does not show the old background.
            pendingBackgroundLoad?.let { binding.root.removeCallbacks(it) }
            binding.backgroundImage.setImageDrawable(null)
            ImageUtils.loadImg(
                binding.container.context, item.media, binding.image
            )
            // Each colour is parsed from the item's string, with R.color.blackTextColor passed as
            // the fallback.
            val textColor = ViewUtils.colorFromString(item.textFontColor, R.color.blackTextColor)
            val subTitleColor = ViewUtils.colorFromString(item.subTitleFontColor, R.color.blackTextColor)
            val titleColor = ViewUtils.colorFromString(item.titleFontColor, R.color.blackTextColor)
            if (!item.title.isNullOrEmpty()) {
                with(binding.title) {
                    text = item.title
                    visibility = View.VISIBLE
                    setTextColor(titleColor)
                }
            } else {
                binding.title.visibility = View.GONE
            }
            if (!item.subtitle.isNullOrEmpty()) {
                with(binding.subtitle) {
                    text = item.subtitle
                    visibility = View.VISIBLE
                    // For Arabic, the subtitle is tightened with a 0.7 line-spacing multiplier, no
                    // font padding, a zero first-baseline height and a negative top margin.
                    if (LanguageProvider.isArabic(binding.root.context)) {
                        setLineSpacing(0f, 0.7f)
                        includeFontPadding = false
                        setFirstBaselineToTopHeight(0)
                        with(ViewUtils) { setMarginsRes(marginTop = R.dimen.negative_dp_8) }
                    }
                    setTextColor(subTitleColor)
                }
            } else {
                binding.subtitle.visibility = View.GONE
            }
            if (!item.text.isNullOrEmpty()) {
                with(binding.text) {
                    text = item.text
                    visibility = View.VISIBLE
                    if (LanguageProvider.isArabic(binding.root.context)) {
                        setLineSpacing(0f, 0.7f)
                        includeFontPadding = false
                        setFirstBaselineToTopHeight(0)
                        with(ViewUtils) { setMarginsRes(marginTop = R.dimen.negative_dp_8) }
                    }
                    setTextColor(textColor)
                }
            } else {
                binding.text.visibility = View.GONE
            }
            // mutate() on a new drawable gives this card its own copy, so setColor does not tint
            // other cards built from the same state; a non-gradient background yields null and is
            // left as is.
            val drawableMutable = (defaultBackground?.newDrawable()?.mutate() as? GradientDrawable)
            drawableMutable?.let { binding.container.background = it }
            // A tint wins only when renderBackgroundColor is true and a colour string is present;
            // otherwise a background image is used if given, and with neither the plain default
            // stays.
            if (item.renderBackgroundColor == true && !item.backgroundColor.isNullOrEmpty()) {
                drawableMutable?.setColor(ViewUtils.colorFromString(item.backgroundColor))
            } else if (!item.backgroundImageForItem.isNullOrEmpty()) {
                // The load is posted rather than run inline, and it requests an image resized to
                // 288 by 166 dp, which is 576 by 332 px at density 2. The component id and URL are
                // passed along as a map.
                binding.root.post(Runnable {
                    ImageUtils.loadImgWithGlide(binding.backgroundImage.context, ViewUtils.resizeImageUrl(item.backgroundImageForItem, ViewUtils.dpToPx(binding.backgroundImage.context, 288).toInt(), ViewUtils.dpToPx(binding.backgroundImage.context, 166).toInt()),binding.backgroundImage, mapOf("component_id" to item.id, "image_url" to item.backgroundImageForItem), )
                }.also { pendingBackgroundLoad = it })
            }
            // bindingAdapterPosition is read when the click happens, so it reflects the card's
            // position at tap time rather than at bind time.
            binding.root.setOnClickListener { v -> onItemClickListener.onItemClick(v, item, bindingAdapterPosition) }
        }
    }
}
