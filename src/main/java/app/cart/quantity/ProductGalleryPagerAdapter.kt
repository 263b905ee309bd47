/*
 * Supplies ViewPager pages for the product gallery, one image per gallery item, or one placeholder
 * page when the list is null or empty. instantiateItem inflates a page, loads its image through
 * ImageUtils with a placeholder drawable, and reports taps on the page button to the optional
 * listener with the page position. The inflated root view is also the key object the pager stores,
 * so isViewFromObject compares identity and destroyItem removes that same view.
 */
package app.cart.quantity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.cysanex.base.utils.ImageUtils
import app.databinding.ItemPdpBannerPagerBinding
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract
import com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews.PdpBannerView

class ProductGalleryPagerAdapter(
    private val context: Context,
    private val galleryItems: List<ProductGalleryContract>?,
    private val productName: String,
    private val listener: PdpBannerView.PdpBannerListener?
) : PagerAdapter() {

    private var inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A null or empty list gives 1 page; 4 items give 4 pages.
     */
    override fun getCount(): Int = if (!galleryItems.isNullOrEmpty()) galleryItems.size else 1

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val itemBinding = DataBindingUtil.inflate<ItemPdpBannerPagerBinding>(
            inflater,
            R.layout.item_pdp_banner_pager,
            container,
            false
        )

        if (galleryItems.isNullOrEmpty()) {
            // With no gallery, the single page relies on the placeholder drawable.
            ImageUtils.loadImgWithPlaceHolderGlide(context, "", R.drawable.emptystate_placeholder_pdp, itemBinding.bannerImage)
        } else {
            val item = galleryItems[position]
            ImageUtils.loadImgWithPlaceHolderGlide(
                context,
                item.image,
                R.drawable.emptystate_placeholder_pdp,
                itemBinding.bannerImage
            )
        }

        itemBinding.bannerButton.setOnClickListener {
            // The position is captured when the page is created, so each page reports its own
            // index.
            listener?.onGalleryPageSelected(position)
        }

        // The view must be added to the container here, because the pager only tracks the returned
        // object.
        container.addView(itemBinding.root)
        return itemBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
