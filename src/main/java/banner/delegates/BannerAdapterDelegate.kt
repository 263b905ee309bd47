/*
 * Binds page components whose viewHolderType is 24 or 215 to an ItemBannerBinding row in a
 * delegate-based RecyclerView adapter. bind sends bannerType 2 to an ad path that only shows
 * adImage, and every other value to bindContent, which fills the background colour, two images and
 * both text views. After either path, bindTimerIfNeeded creates at most one TimerComposeView per
 * holder inside bannerContainer and re-anchors it with a ConstraintSet. All image loads are
 * skipped once parentLifecycle reaches DESTROYED.
 */
package banner.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ImageViewUtils
import app.widget.ViewUtils
import app.widget.hide
import app.widget.show
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.ItemBannerBinding
import logging.Logger
import timer.TimerComposeView
import ui.ItemClickListener

class BannerAdapterDelegate(
    private val parentLifecycle: Lifecycle,
    private val onItemClickListener: ItemClickListener<PageChildComponent>
) : AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, BannerAdapterDelegate.BannerViewHolder>() {

    companion object {
        const val DEFAULT_SPAN = 8
    }

    /**
     * Looks only at the item's viewHolderType; the list and position are ignored, so any other
     * type is left to the adapter's other delegates.
     */
    override fun isForViewType(
        item: PageChildComponent,
        items: List<PageChildComponent>,
        position: Int
    ): Boolean {
        // 215 is the banner type that carries a countdown timer
        return item.viewHolderType == 24 ||
                item.viewHolderType == 215
    }

    override fun onBindViewHolder(
        item: PageChildComponent,
        viewHolder: BannerViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(item, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        val binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Clips the container's children to its outline, so images inside take the shape of the
        // background drawable rather than the rectangular view bounds.
        binding.bannerContainer.clipToOutline = true
        return BannerViewHolder(binding)
    }

    inner class BannerViewHolder(private val binding: ItemBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first type 215 item that has both timestamps; once created it stays in
         * bannerContainer for the holder's life and is only hidden, not removed, for other types.
         */
        private var timerView: TimerComposeView? = null

        fun bind(
            item: PageChildComponent,
            onItemClickListener: ItemClickListener<PageChildComponent>
        ) {
            // bannerType 2 skips bindContent and shows adImage with the nested imageUrl, or an
            // empty URL when that is null; any other value goes through bindContent, which hides
            // adImage.
            when (item.bannerType) {
                2 -> {
                    loadAdImage(item.criteo?.imageUrl.orEmpty(), item.id)
                    bindClickListener(item)
                    binding.adImage.show()
                }

                else -> {
                    bindContent(item)
                    bindClickListener(item)
                }
            }

            bindTimerIfNeeded(item)
        }

        /**
         * For type 215 an IllegalStateException from bindTimer is logged and swallowed, so the row
         * still binds without a timer; other types hide an existing timer.
         */
        private fun bindTimerIfNeeded(item: PageChildComponent) {
            if (item.viewHolderType == 215) {
                try {
                    bindTimer(item)
                } catch (ex: IllegalStateException) {
                    Logger.logException(ex)
                }
            } else {
                timerView?.hide()
            }
        }

        private fun bindTimer(item: PageChildComponent) {
            // The timer needs both timestamps to be created. Its position and text sizes are set
            // on every bind, so a recycled holder takes the new item's position.
            if (timerView == null && item.timeStartAt != null && item.timerEndAt != null) {
                val context = binding.root.context

                val timer = TimerComposeView(context, null)
                timerView = timer
                // ConstraintSet addresses views by id, so a generated id is set before addView and
                // layoutTimer can constrain the new view on this same bind.
                timer.id = View.generateViewId()
                binding.bannerContainer.addView(timer)
            }

            timerView?.let { layoutTimer(it, item.timerPosition) }
            timerView?.showCountDown(
                item.timerEndAt,
                item.timerDigitsColor,
                item.timerTextColor,
                item.timerBackgroundColor
            )
        }

        private fun loadAdImage(url: String, componentId: String?) {
            // Nothing is requested once the lifecycle is DESTROYED, though bind still shows
            // adImage afterwards.
            if (parentLifecycle.currentState != Lifecycle.State.DESTROYED) {
                ImageUtils.loadImgWithGlide(
                    binding.adImage.context, url, binding.adImage,
                    mapOf("component_id" to componentId, "image_url" to url)
                )
            }
        }

        private fun bindContent(item: PageChildComponent) {
            with(binding) {
                // The inverse of the bannerType 2 path, so a recycled holder does not keep showing
                // an earlier ad.
                adImage.hide()
                (bannerContainer.background as? GradientDrawable)?.let { drawable ->
                    if (item.backgroundColor.isNullOrEmpty()) {
                        // Colour 0 is fully transparent, clearing any colour a recycled holder
                        // kept from an earlier item.
                        drawable.setColor(0)
                    } else {
                        drawable.setColor(ViewUtils.colorFromString(item.backgroundColor))
                    }
                }

                if (parentLifecycle.currentState != Lifecycle.State.DESTROYED) {
                    // The background image is requested at the full display width and the banner
                    // image at half, for example 1080 and 540 pixels on a 1080-pixel-wide display;
                    // Resources.getSystem() gives the whole display's metrics, not the window's.
                    ImageUtils.loadImgWithGlide(
                        backgroundImage.context,
                        ViewUtils.resizeImageUrl(item.backgroundImage, Resources.getSystem().displayMetrics.widthPixels),
                        backgroundImage,
                        mapOf("component_id" to item.id, "image_url" to item.backgroundImage)
                    )

                    ImageUtils.loadImgWithGlide(
                        bannerImage.context,
                        ViewUtils.resizeImageUrl(item.media, Resources.getSystem().displayMetrics.widthPixels / 2),
                        bannerImage,
                        mapOf("component_id" to item.id, "image_url" to item.media)
                    )
                    ImageViewUtils.setScaleTypeForDirection(
                        bannerImage, ImageView.ScaleType.FIT_END,
                        ImageView.ScaleType.FIT_START
                    )
                }

                // A null or empty title hides the view. The font colour falls back to
                // blackTextColor.
                item.title?.takeIf { it.isNotEmpty() }?.let {
                    bannerTitle.text = it
                    bannerTitle.visibility = View.VISIBLE
                    bannerTitle.setTextColor(
                        ViewUtils.colorFromString(item.fontColor, R.color.blackTextColor)
                    )
                } ?: bannerTitle.hide()

                item.subtitle?.takeIf { it.isNotEmpty() }?.let {
                    bannerSubtitle.text = it
                    bannerSubtitle.visibility = View.VISIBLE
                    bannerSubtitle.setTextColor(
                        ViewUtils.colorFromString(item.fontColor, R.color.blackTextColor)
                    )
                } ?: bannerSubtitle.hide()
            }
        }

        private fun bindClickListener(item: PageChildComponent) {
            // adapterPosition is read when the click happens, not at bind, so it follows later
            // moves and is RecyclerView.NO_POSITION if the holder has left the adapter.
            binding.bannerContainer.setOnClickListener { view ->
                onItemClickListener.onItemClick(view, item, adapterPosition)
            }
        }

        private fun layoutTimer(timer: TimerComposeView, position: String?) {
            val setConstraint = ConstraintSet()
            // Cloning copies the container's current constraints, so applyTo changes only the
            // timer's and leaves the other children where they are.
            setConstraint.clone(binding.bannerContainer)
            // A recycled holder's timer drops the anchor of its earlier position.
            setConstraint.clear(timer.id, ConstraintSet.TOP)
            setConstraint.clear(timer.id, ConstraintSet.BOTTOM)

            setConstraint.connect(
                timer.id,
                ConstraintSet.START,
                binding.bannerContainer.id, ConstraintSet.START,
                binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
            )
            val topFontSize: Float
            val bottomFontSize: Float

            // Only the exact string BOTTOM pins the timer to the bottom; null, TOP or other casing
            // such as bottom pins it to the top.
            if (position == "BOTTOM") {
                setConstraint.connect(
                    timer.id,
                    ConstraintSet.BOTTOM,
                    binding.bannerContainer.id, ConstraintSet.BOTTOM,
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
                )
                setConstraint.applyTo(binding.bannerContainer)
                // With the timer at the bottom the subtitle gets 40 as its bottom margin and the
                // title 0 as its top margin; at the top it is the reverse.
                topFontSize = 0f
                bottomFontSize = 40f
            } else {
                setConstraint.connect(
                    timer.id,
                    ConstraintSet.TOP,
                    binding.bannerContainer.id, ConstraintSet.TOP,
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
                )
                setConstraint.applyTo(binding.bannerContainer)
                topFontSize = 40f
                bottomFontSize = 0f
            }
            with(ViewUtils) {
                binding.bannerTitle.setMarginsDp(marginTop = topFontSize)
                binding.bannerSubtitle.setMarginsDp(marginBottom = bottomFontSize)
            }
        }
    }
}
