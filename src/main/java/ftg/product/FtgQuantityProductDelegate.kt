/*
 * Binds product cards that carry a quantity control, for items whose componentType passes
 * isDealsOrPopularType. The two callbacks installed on ftgQtyLayout in initBlock report the item
 * to the ItemListener with action codes 1 and 2. The payloads handler redraws the card from
 * item.state. A loading item hides the content and quantity control behind a running shimmer. A
 * successful item fills in the price, text fields, image and quantity, then applies one of three
 * looks: available, out of stock, or category inactive.
 */
package ftg.product

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.graphics.Color
import android.os.Build
import app.country.CountryConfigHelper
import app.ftg.product.FtgHelpers
import app.ftg.product.FtgProductTypes
import app.ui.util.LocalizedStrings
import app.widget.ViewUtils
import listener.ItemListener as ProductCallback
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.FtgQuantityProductBinding
import viewbinding.AdapterBase
import viewbinding.BindingAdapter

/**
 * The first callback given to ftgQtyLayout.setCallbacks reports action 1 and the second reports
 * action 2. Both pass the item currently bound to the view.
 */
class FtgQuantityProductDelegate(val callback: ProductCallback<FtgProductItem>) : AdapterBase<FtgProductItem>() {

    // Runs the shimmer and shows its layout while loading, otherwise stops and hides it
    private fun setShimmerLoading(layout: ShimmerFrameLayout, loading: Boolean) {
        if (loading) {
            layout.startShimmer()
            InStoreHelper.show(layout)
        } else {
            layout.stopShimmer()
            InStoreHelper.makeInvisible(layout)
        }
    }

    /**
     * Claims items whose componentType passes isDealsOrPopularType. The trailing false is handed
     * to BindingAdapter unchanged.
     */
    override fun createAdapterDelegate (): AdapterDelegate<List<FtgProductItem>> = BindingAdapter<FtgProductItem, FtgQuantityProductBinding>(
        binding = { inflater, parent -> FtgQuantityProductBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            FtgProductTypes.isDealsOrPopularType(item.componentType)
        },
        initBlock = {

            binding.ftgQtyLayout.setCallbacks(
                {callback.onItemClick(item,1)},
                {callback.onItemClick(item,2)}
            )
            setPayloadsHandler {
                // Content and quantity control are made invisible rather than removed, so the row
                // keeps its space while the shimmer runs. Other states match neither branch and
                // leave the views untouched.
                if (item.state.isLoading()) {
                    InStoreHelper.makeInvisible(binding.ftgProductContentView)
                    InStoreHelper.makeInvisible(binding.ftgQtyLayout)
                    setShimmerLoading(binding.ftgProductProgressView, true)
                }else if (item.state.isSuccess()) {
                    // With a null product nothing in this block runs, so the views, including a
                    // running shimmer, stay as the previous bind left them.
                    item.product?.let { element ->
                        InStoreHelper.show(binding.ftgProductContentView)
                        InStoreHelper.show(binding.ftgQtyLayout)
                        setShimmerLoading(binding.ftgProductProgressView, false)
                        // The price text is the currency code, one space, then the formatted
                        // amount. For example, a code C and formatAmount result F give "C F".
                        var price = CountryConfigHelper.getCurrencyCode2() + " " + InStoreHelper.formatAmount(element.price)
                        binding.ftgProductPrice.text = price.toString()
                        binding.ftgProductName.text = element.name
                        binding.ftgProductPrepTime.text = element.prepTime
                        binding.ftgProductDescription.text = element.description
                        binding.ftgProductCuisine.text = element.cuisine
                        InStoreHelper.loadImage(binding.ftgProductImage, element.images.plpUrl, R.drawable.ftg_product_placeholder)
                        // The quantity shown comes from item.quantity on every success bind, so a
                        // reused view does not keep another item's count.
                        binding.ftgQtyLayout.setQuantity(item.quantity)
                        // This initial enablement is only provisional and is overwritten below.
                        // Active and in stock gives true, active and out of stock gives false, and
                        // an inactive category gives false. For example, an in-stock product in an
                        // inactive category is enabled here and then disabled by the inactive
                        // branch.
                        binding.ftgQtyLayout.setQuantityEnabled(!element.isOutOfStock)
                        // Comparing with true treats a null isCategoryActive as inactive.
                        if (element.isCategoryActive == true) {
                            if (element.isOutOfStock) {
                                binding.ftgTvOos.text = LocalizedStrings.getString(binding.root.context, R.string.ftg_out_of_stock)
                                InStoreHelper.show(binding.ftgTvOos)
                                binding.ftgQtyLayout.setQuantityEnabled(false)
                                binding.ftgProductPrepTime.background = context.getDrawable(R.drawable.ftg_gray_bg)
                                ViewUtils.setTextColorRes(binding.ftgProductName, R.color.ftg_color_979797)
                                ViewUtils.setTextColorRes(binding.ftgProductDescription, R.color.ftg_color_979797)
                                ViewUtils.setTextColorRes(binding.ftgProductCuisine, R.color.ftg_color_4D4D4D)
                                ViewUtils.setTextColorRes(binding.ftgProductPrice, R.color.ftg_color_2c2c2c)
                                ViewUtils.setTextColorRes(binding.ftgProductPrice, R.color.ftg_color_979797)
                                // Context.getColor(int) exists only from API 23. Below that, the
                                // card keeps whatever background it already had instead of turning
                                // gray.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    binding.ftgProductCard.setCardBackgroundColor(context.getColor(R.color.ftg_color_EAEAEA))
                                }
                            } else {
                                // The available branch resets the label, quantity control,
                                // prep-time background, text colors and card color. A view last
                                // bound to a grayed-out item therefore returns to the normal look.
                                InStoreHelper.hideView(binding.ftgTvOos)
                                binding.ftgQtyLayout.setQuantityEnabled(true)
                                binding.ftgProductPrepTime.background = context.getDrawable(R.drawable.ftg_prep_time_bg)
                                ViewUtils.setTextColorRes(binding.ftgProductName, R.color.ftg_color_2c2c2c)
                                ViewUtils.setTextColorRes(binding.ftgProductDescription, R.color.ftg_color_2c2c2c)
                                ViewUtils.setTextColorRes(binding.ftgProductCuisine, R.color.ftg_color_2c2c2c)
                                ViewUtils.setTextColorRes(binding.ftgProductPrice, R.color.ftg_color_2c2c2c)
                                ViewUtils.setTextColorRes(binding.ftgProductPrice, com.cysanex.base.R.color.color_primary)
                                // White is set on every API level, so a card grayed on API 23 or
                                // later is always restored.
                                binding.ftgProductCard.setCardBackgroundColor(Color.WHITE)
                            }
                        } else {
                            // For an inactive category, the label shows the category's time range
                            // from FtgHelpers.formatTimeRange instead of out-of-stock text. The
                            // rest of the styling matches the out-of-stock look.
                            binding.ftgTvOos.text=FtgHelpers.formatTimeRange(binding.root.context,element.startCategoryTime,element.closeCategoryTime)
                            InStoreHelper.show(binding.ftgTvOos)
                            binding.ftgQtyLayout.setQuantityEnabled(false)
                            binding.ftgProductPrepTime.background = context.getDrawable(R.drawable.ftg_gray_bg)
                            ViewUtils.setTextColorRes(binding.ftgProductName, R.color.ftg_color_979797)
                            ViewUtils.setTextColorRes(binding.ftgProductDescription, R.color.ftg_color_979797)
                            ViewUtils.setTextColorRes(binding.ftgProductCuisine, R.color.ftg_color_4D4D4D)
                            ViewUtils.setTextColorRes(binding.ftgProductPrice, R.color.ftg_color_2c2c2c)
                            ViewUtils.setTextColorRes(binding.ftgProductPrice, R.color.ftg_color_979797)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                binding.ftgProductCard.setCardBackgroundColor(context.getColor(R.color.ftg_color_EAEAEA))
                            }
                        }
                    }
                }
            }
        },
        false
    )
}
