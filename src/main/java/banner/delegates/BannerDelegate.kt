/*
 * Binds slim banner items, those whose viewHolderType is 307, into a SlimBannerBinding inside a
 * RecyclerView built from adapter delegates, and can add a countdown timer to the card. Each bind
 * first runs a bannerType branch. Type 2 shows the ad image over the component's background
 * colour, and type 0 fills the background colour, two images and the texts. Other types change
 * nothing in that step. The timer step then runs on every bind: the holder creates a
 * TimerComposeView lazily, keeps it in timerView and repositions it with a ConstraintSet each
 * time.
 */
package banner.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import android.content.res.Resources
import android.graphics.Color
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
import logging.Logger
import com.jalladex.carrefouruae.landeria.R
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.ImageUtils
import components.binding.SlimBannerBinding
import timer.TimerComposeView
import ui.ItemClickListener

class BannerDelegate constructor(
    private val parentLifecycle: Lifecycle,
    private val onItemClickListener: ItemClickListener<PageChildComponent>,
) :
    AbsListItemAdapterDelegate<PageChildComponent, PageChildComponent, BannerDelegate.BannerViewHolder>() {

    override fun isForViewType(
        item: PageChildComponent,
        items: List<PageChildComponent>,
        position: Int
    ): Boolean {
        // Matches on the item alone; the list's size and the position play no part.
        return item.viewHolderType == 307
    }


    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        val binding = SlimBannerBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        // Children are clipped to the root layout's outline, which comes from its background by
        // default.
        binding.rootLayout.clipToOutline = true
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PageChildComponent, viewHolder: BannerViewHolder, payloads: List<Any?>,
    ) {
        // Payloads are ignored, so every bind is a full rebind.
        viewHolder.bind(item)
    }

    inner class BannerViewHolder(private val binding: SlimBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until a component with both timeStartAt and timerEndAt is bound; after that
         * the same view remains in rootLayout for the life of the holder.
         */
        private var timerView: TimerComposeView? = null

        private fun bindTimerSafely(component: PageChildComponent) {
            // The countdown timer is only shown for view holder type 307
            if (component.viewHolderType == 307) {
                // Only an IllegalStateException thrown while building or showing the timer is
                // caught and logged with Logger.d, so the banner content already bound stays;
                // other exceptions reach the adapter.
                try {
                    bindTimer(component)
                } catch (e: IllegalStateException) {
                    Logger.d(e)
                }
            }
        }

        private fun bindTimer(component: PageChildComponent) {
            // The timer view is created at most once per holder and reused on later binds. It is
            // created only when both start and end times are set, and its position comes from the
            // component bound now.
            if (timerView == null) {
                if (component.timeStartAt != null && component.timerEndAt != null) {
                    timerView = TimerComposeView(binding.root.context, null).apply {
                        // ConstraintSet addresses views by id, so the new view needs a unique one
                        // before positionTimer can constrain it.
                        id = View.generateViewId()
                        binding.rootLayout.addView(this)
                    }
                }
            }
            timerView?.apply {
                // Position and countdown are set again on every bind, so a reused timer follows
                // the current component's position, end time and colours.
                positionTimer(this, component.timerPosition)
                showCountDown(
                    date = component.timerEndAt,
                    colorDigits = component.timerDigitsColor,
                    colorText = component.timerTextColor,
                    colorBackgound = component.timerBackgroundColor,
                )
            }
        }

        private fun bindBanner(component: PageChildComponent) {
            // Hidden so a holder recycled from a type 2 item drops its ad image.
            binding.adImage.hide()
            applyBackgroundColor(component.backgroundColor)

            // The background colour and texts are always updated, but the two image loads and the
            // scale type are skipped once the parent lifecycle is destroyed.
            if (parentLifecycle.currentState != Lifecycle.State.DESTROYED) {
                // Sizes come from the device screen width in system resources: on a 1080 px screen
                // the background asks for 1080 px and the banner image asks for 540 px.
                ImageUtils.loadImgWithGlide(
                    binding.ivBackgroundImage.context,
                    ViewUtils.resizeImageUrl(
                        component.backgroundImage, Resources.getSystem().displayMetrics.widthPixels
                    ),
                    binding.ivBackgroundImage,
                    mapOf(
                        "component_id" to component.id, "image_url" to component.backgroundImage
                    )
                )
                ImageUtils.loadImgWithGlide(
                    binding.bannerImage.context,
                    ViewUtils.resizeImageUrl(
                        component.media,
                        Resources.getSystem().displayMetrics.widthPixels.div(2)
                    ),
                    binding.bannerImage,
                    mapOf("component_id" to component.id, "image_url" to component.media)
                )
                ImageViewUtils.setScaleTypeForDirection(
                    binding.bannerImage, ImageView.ScaleType.FIT_END, ImageView.ScaleType.FIT_START
                )
            }
            // Each text view is set GONE before its check, so a null or empty title or subtitle
            // hides what a recycled holder showed; both texts use fontColor with
            // R.color.blackTextColor as fallback.
            binding.bannerTitle.visibility = View.GONE
            component.title?.let { title ->
                if (title.isNotEmpty()) {
                    binding.bannerTitle.text = title
                    binding.bannerTitle.visibility = View.VISIBLE

                    binding.bannerTitle.setTextColor(
                        ViewUtils.colorFromString(component.fontColor, R.color.blackTextColor)
                    )
                }
            }
            binding.bannerSubtitle.visibility = View.GONE
            component.subtitle?.let { subtitle ->
                if (subtitle.isNotEmpty()) {
                    binding.bannerSubtitle.text = subtitle
                    binding.bannerSubtitle.visibility = View.VISIBLE
                    binding.bannerSubtitle.setTextColor(
                        ViewUtils.colorFromString(component.fontColor, R.color.blackTextColor)
                    )
                }
            }
        }

        /**
         * Unlike the resized loads in bindBanner, the URL goes to adImage unchanged, and the map
         * carries the component id and that URL.
         */
        private fun loadBackgroundImage(url: String, componentId: String?) {
            if (parentLifecycle.currentState != Lifecycle.State.DESTROYED) {
                ImageUtils.loadImgWithGlide(
                    binding.adImage.context,
                    url, binding.adImage, mapOf(
                        "component_id" to componentId, "image_url" to url
                    )
                )
            }
        }

        /**
         * Does nothing when the root background is not a GradientDrawable; a null or empty colour
         * gives transparent.
         */
        private fun applyBackgroundColor(color: String?) {
            (binding.rootLayout.background as? GradientDrawable)?.setColor(
                if (!color.isNullOrEmpty()) {
                    ViewUtils.colorFromString(color)
                } else Color.TRANSPARENT
            )
        }

        private fun setClickListener(component: PageChildComponent) {
            // The component is captured at bind time, but adapterPosition is read when the click
            // happens.
            binding.rootLayout.setOnClickListener { view ->
                onItemClickListener.onItemClick(
                    view, component, adapterPosition
                )
            }
        }

        private fun positionTimer(timerView: TimerComposeView, position: String?) {
            // Starts from a clone of rootLayout's current constraints, so the other children keep
            // their constraints when applyTo writes the set back.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.rootLayout)
            // A recycled holder's timer drops the anchor of its earlier position.
            constraintSet.clear(timerView.id, ConstraintSet.TOP)
            constraintSet.clear(timerView.id, ConstraintSet.BOTTOM)

            // The start edge is pinned with layoutMargin16 whatever the position.
            constraintSet.connect(
                timerView.id, ConstraintSet.START, binding.rootLayout.id, ConstraintSet.START,
                binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
            )

            // Only the exact string "BOTTOM" anchors to the bottom; null or any other value, such
            // as "bottom", anchors to the top. The text margins shift to make room: bottom gives
            // the title a 0 dp top and the subtitle a 40 dp bottom, and top gives the title a 40
            // dp top and the subtitle a 0 dp bottom.
            if (position == "BOTTOM") {
                constraintSet.connect(
                    timerView.id, ConstraintSet.BOTTOM, binding.rootLayout.id, ConstraintSet.BOTTOM,
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
                )
                constraintSet.applyTo(binding.rootLayout)
                ViewUtils.run { binding.bannerTitle.setMarginsDp(marginTop = 0f) }
                ViewUtils.run { binding.bannerSubtitle.setMarginsDp(marginBottom = 40f) }
            } else {
                constraintSet.connect(
                    timerView.id, ConstraintSet.TOP, binding.rootLayout.id, ConstraintSet.TOP,
                    binding.root.context.resources.getDimensionPixelSize(R.dimen.layoutMargin16)
                )
                constraintSet.applyTo(binding.rootLayout)
                ViewUtils.run { binding.bannerTitle.setMarginsDp(marginTop = 40f) }
                ViewUtils.run { binding.bannerSubtitle.setMarginsDp(marginBottom = 0f) }
            }
        }

        fun bind(item: PageChildComponent) {
            when (item.bannerType) {
                // Criteo ad banner
                2 -> {
                    // Only adImage and the background colour are set on this path; title, subtitle
                    // and the other images keep what an earlier bind set.
                    binding.adImage.show()
                    applyBackgroundColor(item.backgroundColor)
                    loadBackgroundImage(item.criteo?.imageUrl ?: "", item.id)
                    setClickListener(item)
                }

                // Regular image banner
                0 -> {
                    bindBanner(item)
                    setClickListener(item)
                }

                else -> {}
            }
            // Runs after the branch for every banner type, so a type 2 item can also carry a
            // timer.
            bindTimerSafely(item)
        }
    }
}
