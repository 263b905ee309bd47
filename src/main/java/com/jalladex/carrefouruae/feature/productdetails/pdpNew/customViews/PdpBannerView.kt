/*
 * Top section of the product page: an image gallery with a page indicator, share and wishlist
 * buttons, and a discount badge, all filled by bind from the product. Taps on share and wishlist
 * go to the PdpBannerListener, and bind also hands that listener to the gallery adapter, so
 * setPdpBannerListener must be called before bind. Feature toggles decide whether the wishlist
 * button shows, whether an explicit no-discount flag hides the badge, and whether sample products
 * lose their share and wishlist buttons.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.LayoutPdpBannerSectionViewBinding
import app.cart.quantity.ProductGalleryPagerAdapter
import app.readwrite.booleanOrFalse
import app.widget.hide
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setGone
import com.jalladex.carrefouruae.app.base.setVisible
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.Price
import com.jalladex.carrefouruae.feature.pdp.domain.model.PromoBadgesModel
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.ProductPriceHelper
import feature.pdp.listeners.ProductPageChangeListener
import sponsor.ProductDetailViewModel

class PdpBannerView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnClickListener {

    /**
     * Only an explicit true gives the red heart; false and null both give the plain heart.
     */
    fun setWishlistIcon(isAddedToList: Boolean?) {
        if (isAddedToList == true) {
            binding.pdpNewWishlistButton.setImageResource(LandeRiaR.drawable.ic_heart_red_rect)
        } else {
            binding.pdpNewWishlistButton.setImageResource(LandeRiaR.drawable.ic_heart_rect)
        }
    }

    interface PdpBannerListener {
        fun onGalleryPageSelected(position: Int)
        fun onShareClick()
        fun onWishlistClick()
    }

    /**
     * Assigned in init by inflating the section into this layout.
     */
    private val binding: LayoutPdpBannerSectionViewBinding
    private var pdpBannerListener: PdpBannerListener? = null
    private var languageCode: String = ""
    /**
     * Read once at construction, so a toggle change only affects views built later.
     */
    private val wishlistV2Enabled: Boolean= FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")

    init {
        val inflatedView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        binding = DataBindingUtil.inflate(inflatedView, R.layout.layout_pdp_banner_section_view, this, true)
    }

    fun bind(productDetail: ProductContract, viewModel: ProductDetailViewModel, languageCode: String) {
        this.languageCode = languageCode
        context?.let {
            // The adapter receives whatever listener is held at this moment; a listener set
            // afterwards doesn't reach the gallery.
            binding.pdpNewBannerViewpager.adapter = ProductGalleryPagerAdapter(
                context, productDetail.galleryList, productDetail.name, pdpBannerListener
            )
            // Links the indicator dots to this pager.
            binding.indicator.setViewPager(binding.pdpNewBannerViewpager)
            binding.pdpNewBannerViewpager.addOnPageChangeListener(
                ProductPageChangeListener(
                    context, productDetail.name,
                    "product_details"
                )
            )
        }
        setIndicatorVisibility(productDetail)
        // Out of stock fades the gallery to 0.3 alpha.
        dimGalleryIfOutOfStock(PromoBadgesModel(context, productDetail))
        setupWishlistView(productDetail)
        binding.pdpNewShareButton.setOnClickListener(this)
        // The layout's data bindings read the product and view model set here.
        binding.product = productDetail
        binding.viewModel = viewModel

        productDetail.mainOffer.price?.let { price ->
            val discountValue = (price as Price).discount?.showDiscount
            // Only an explicit false hides the badge; a null showDiscount falls through to the
            // badge. The return leaves only this block; the sampling-product button update below still runs.
            if (FeatureToggleHelperImp.isFeatureSupported("pdp.should_consider_ps_show_discount_key.enabled")
                && discountValue == false
            ) {
                binding.badgesAreaA.hide()
                return@let
            } else {
                // When ProductPriceHelper returns no badge, the badge area is hidden.
                val discountBadge = ProductPriceHelper.createDiscountBadge(context, price)
                if (discountBadge != null) {
                    binding.badgesAreaA.setVisible()
                    binding.badgesAreaA.bind(discountBadge, isRBM = true, isAppliedPromo = false, isFadded = false)
                } else {
                    binding.badgesAreaA.hide()
                }
            }
        } ?: binding.badgesAreaA.hide()

        // Runs after setupWishlistView, so with this toggle on, it also decides the wishlist
        // button's visibility.
        if (FeatureToggleHelperImp.isFeatureSupported("adtech.sampling_products.enabled")) {
            updateSampleProductButtons(productDetail)
        }
    }

    private fun dimGalleryIfOutOfStock(prinoNixModel: PromoBadgesModel) {
        if (prinoNixModel.isProductOutOfStock()) binding.pdpNewBannerViewpager.alpha = 0.3f
    }

    /**
     * This function will manage the share&wishlist visibility based on product isSampleProduct flag
     */
    private fun updateSampleProductButtons(productDetail: ProductContract) {

        // A null flag counts as not a sample product.
        if (productDetail.isSampleProduct.booleanOrFalse()){
            binding.pdpNewWishlistButton.setGone()
            binding.pdpNewShareButton.setGone()
        }else{
            binding.pdpNewWishlistButton.setVisible()
            binding.pdpNewShareButton.setVisible()
        }
    }

    /**
     * This function update visibility of gallery indicator
     */
    private fun setIndicatorVisibility(productDetail: ProductContract) {
        // The indicator shows only for two or more images; zero or one hides it.
        if (productDetail.galleryList.size > 1)
            binding.indicator.visibility = VISIBLE
        else
            binding.indicator.visibility = GONE
    }

    /**
     * This function update visibility & icon of wishlist v2
     */
    private fun setupWishlistView(productDetail: ProductContract) {
        if (wishlistV2Enabled){
            binding.pdpNewWishlistButton.setVisible()
        }else{
            binding.pdpNewWishlistButton.setGone()
        }
        setWishlistIcon(productDetail.isInMyList)
        binding.pdpNewWishlistButton.setOnClickListener(this)
    }

    /**
     * Matches against the bound buttons' ids; taps from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.pdpNewWishlistButton.id ->
                pdpBannerListener?.onWishlistClick()
            binding.pdpNewShareButton.id ->
                pdpBannerListener?.onShareClick()
        }
    }

    /**
     * Must be called before bind for the gallery adapter to receive the listener; share and
     * wishlist taps read it at click time.
     */
    fun setPdpBannerListener(listener: PdpBannerListener) {
        pdpBannerListener = listener
    }
}
