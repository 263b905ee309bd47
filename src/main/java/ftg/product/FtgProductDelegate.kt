/*
 * Binds a last-order product row whose look follows the item's load state. A loading item shows a
 * shimmer placeholder in place of the content. A successful item shows the product name and image,
 * then dims the row or keeps it normal depending on category availability and stock. The
 * plus-button click is wired once in initBlock. The visual state is applied inside the payloads
 * handler, so each run of that handler redraws the row from item.state and item.product.
 */
package ftg.product

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import app.ftg.product.FtgHelpers
import app.ftg.product.FtgProductTypes
import app.ui.util.LocalizedStrings
import listener.ItemListener as ProductCallback
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.FtgProductBinding
import viewbinding.AdapterBase
import viewbinding.BindingAdapter

/**
 * Renders last-order rows. A tap on the plus button is reported to the callback as action code
 * 1.
 */
class FtgProductDelegate(val callback: ProductCallback<FtgProductItem>) : AdapterBase<FtgProductItem>() {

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
     * Claims items whose componentType passes isLastOrderType. The final false is passed straight
     * to BindingAdapter.
     */
    override fun createAdapterDelegate (): AdapterDelegate<List<FtgProductItem>> = BindingAdapter<FtgProductItem, FtgProductBinding>(
        binding = { inflater, parent -> FtgProductBinding.inflate(inflater, parent, false) },
        on = { item, _, _ ->
            FtgProductTypes.isLastOrderType(item.componentType)
        },
        initBlock = {

            binding.ftgIvPlus.setOnClickListener {  callback.onItemClick(item,1) }
            setPayloadsHandler {
                // An item that is neither loading nor successful matches neither branch, so its
                // views keep whatever an earlier bind left on them.
                if (item.state.isLoading()) {
                    setShimmerLoading(binding.ftgProductProgressView, true)
                    InStoreHelper.makeInvisible(binding.ftgProductContentView)
                } else if (item.state.isSuccess()) {
                    setShimmerLoading(binding.ftgProductProgressView, false)
                    InStoreHelper.show(binding.ftgProductContentView)
                    // The plus button is shown first here and may be hidden again below. Its final
                    // visibility is settled by the category and stock checks.
                    InStoreHelper.show(binding.ftgIvPlus)
                    val product = item.product
                    // With a null product, the content and plus button become visible, but the
                    // name, image, alpha and time label keep their values from any earlier bind.
                    if(product!=null){
                        binding.ftgCategoryName.text=product.name
                        InStoreHelper.loadImage(binding.ftgIvCategoryImage, product.images.plpUrl, R.drawable.ftg_ic_category_placeholder, true)
                        // Comparing with true sends a null isCategoryActive into the else branch,
                        // the same as false. The row is then dimmed and shows the category's time
                        // range instead of out-of-stock text.
                        if (product.isCategoryActive == true) {
                            if (product.isOutOfStock) {
                                // The out-of-stock look uses 0.2 alpha on the name and image,
                                // hides the plus button, and puts the localized out-of-stock text
                                // in the time label.
                                binding.ftgCategoryName.alpha = 0.2f
                                binding.ftgIvCategoryImage.alpha = 0.2f
                                InStoreHelper.hideView(binding.ftgIvPlus)
                                InStoreHelper.show(binding.ftgCategoryTime)
                                binding.ftgTvCategoryTime.text = LocalizedStrings.getString(binding.root.context, R.string.ftg_out_of_stock)
                            } else {
                                // This branch sets every property the dimmed branches change back
                                // to its normal value. A view that last showed a dimmed item
                                // therefore returns to full alpha, with the plus button shown and
                                // the time label hidden.
                                InStoreHelper.hideView(binding.ftgCategoryTime)
                                InStoreHelper.show(binding.ftgIvPlus)
                                binding.ftgCategoryName.alpha = 1f
                                binding.ftgIvCategoryImage.alpha = 1f
                            }
                        } else {
                            binding.ftgCategoryName.alpha = 0.2f
                            binding.ftgIvCategoryImage.alpha = 0.2f
                            InStoreHelper.hideView(binding.ftgIvPlus)
                            InStoreHelper.show(binding.ftgCategoryTime)
                            // The label text comes from FtgHelpers.formatTimeRange applied to the
                            // product's start and close category times.
                            binding.ftgTvCategoryTime.text=FtgHelpers.formatTimeRange(binding.root.context,product.startCategoryTime,product.closeCategoryTime)
                        }
                    }
                }
            }
        },
        false
    )
}
