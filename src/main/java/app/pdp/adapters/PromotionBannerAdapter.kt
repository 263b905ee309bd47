/*
 * Shows promotion banners through a list adapter whose base class takes the banner list and calls
 * back into bindItem and createItemViewHolder. Each holder only assigns its banner to the
 * generated binding. The companion's two binding adapters turn the bindBannerImage and
 * bindBannerDetails attributes into a rounded image load and HTML-rendered text wherever a layout
 * uses them.
 */
package app.pdp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseListAdapter
import bindings.PromotionBannerBinding
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromotionBanner
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ImageManager
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import ui.ItemClickListener

/**
 * Adapter listing promotion banners.
 *
 * @param bannerList banners to show
 * @param listener receives banner clicks
 */
open class PromotionBannerAdapter(
    bannerList: List<PromotionBanner>,
    private val listener: ItemClickListener<PromotionBanner>
) : BaseListAdapter<PromotionBanner>(bannerList) {

    companion object {
        @BindingAdapter("bindBannerImage")
        @JvmStatic
        fun loadBannerImage(image: ShapeableImageView, url: String?) {
            val context = image.context
            val radius = context.resources.getDimension(R.dimen.banner_image_radius)
            if (url != null) {
                image.shapeAppearanceModel = image.shapeAppearanceModel.toBuilder()
                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                ImageManager.loadImageAfterScaling(
                    image.context,
                    R.drawable.emptystate_placeholder_pdp,
                    url, image
                )
            }
        }

        @BindingAdapter("bindBannerDetails")
        @JvmStatic
        fun setBannerText(textView: TextView, text: String) {
            // Legacy mode parses the text as HTML, so tags in the banner details become styling
            // and block-level elements are separated by blank lines.
            textView.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * The cast expects a holder built by createItemViewHolder; any other holder type would throw
     * ClassCastException.
     */
    override fun bindItem(viewHolder: RecyclerView.ViewHolder?, data: PromotionBanner) {
        (viewHolder as PromotionBannerViewHolder).bind(data)
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): PromotionBannerViewHolder {
        val binding : PromotionBannerBinding = PromotionBannerBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        )
        // The same listener is registered again each time a holder is created, so this call
        // repeats once per holder rather than once per adapter.
        setOnItemClickListener(listener)
        return PromotionBannerViewHolder(binding)
    }

    /**
     * View holder for a single promotion banner.
     */
    inner class PromotionBannerViewHolder (private val binding: PromotionBannerBinding) :
        RecyclerView.ViewHolder(binding.root){

        /**
         * Bind method for PromotionBannerViewHolder class.
         *
         * @param banner banner to show
         */
        fun bind(banner : PromotionBanner) {
            binding.banner=banner
        }
    }
}
