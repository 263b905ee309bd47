package com.jalladex.carrefouruae.feature.product.list.view.custom

import android.content.Context
import cart.CartActionListener
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.carrefouruae.landeria.R
import com.cysanex.base.utils.ProgressLoaderHelper
import com.cysanex.base.utils.SnackbarBuilder
import com.cysanex.base.utils.runOnMainThread
import app.common.image.CashbackFormatter
import app.country.CountryConfigHelper
import product.lookup.GroceryProduct
import databinding.ProgressBarViewBinding

class AddRemoveProductInCartView {
    /**
     * Bridges cart callbacks to the helper and the quantity view model; the held context supplies
     * strings and snackbars.
     */
    private inner class ProductCartActionListener(private val context: Context) : CartActionListener {
        override fun onCartUpdateSuccess(productPrice: Double, isWeightProduct: Boolean, productCode: String?, offerId: String?) {
            // The cart request is sent first; the local quantity record is written only when a
            // product code is present.
            addRemoveProductHelper.addProductToCart(context, productPrice, isWeightProduct, productCode, BundledLoadingStateCallback(), CommonProductSelectionHandler(), pdpCartActionCallback)
            productCode?.let {

                productQuantityViewModel.insertProductQuantity(it,
                        productPrice, sharedPreference.getDeliveryTypeCategory()?.value, offerId,
                        ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(getPreferredIntentFor()))
            }

        }

        override fun onProductRemoved(productCode: String, offerId: String, isWeightedProduct: Boolean) {
            productQuantityViewModel.removeProduct(
                productCode,
                sharedPreference.getDeliveryTypeCategory()?.value,
                offerId,
                ProductQuantityViewModel.getPromiseToSaveForPDPAddToCart(
                    getPreferredIntentFor()
                )
            )
        }

        override fun onCartUpdateFailed(productContract: ProductContract?, clearProductOnSuccess: Boolean, showIsRestriction: Boolean, productCode: String?, offerId: String?, isCarrtMaxQuantityExceeded: Boolean, isCartMaxKgQuantityExceeded: Boolean, removingProduct: Boolean) {
            // Everything below touches views, so it runs on the main thread whatever thread
            // delivers the callback.
            runOnMainThread {
                // Buttons and loading are reset before branching, so every outcome leaves the view
                // idle.
                showAddButtonOnly()
                toggleLoading(false)
                val updatedProductContract = addRemoveProductHelper.mProductContract
                if (updatedProductContract != null) {
                    if (clearProductOnSuccess) {
                        addRemoveProductHelper.setSearchSelectedProduct(null)
                        // A position of -1 marks that no search product is selected.
                        addRemoveProductHelper.setSearchSelectedProductPosition(-1)
                    }

                    // Free quantity is cleared only on removal, never on add.
                    if (addRemoveProductHelper.isProductFreeQuantity && removingProduct) {
                        addRemoveProductHelper.setProductFreeQuantity(null)
                    }

                    updateProductContract(updatedProductContract)
                } else {
                    // A null contract is logged, not thrown; the message below is still chosen and
                    // shown.
                    logNullContract("mProductContract equals null on productCartUpdateCallback.onCartUpdateFailed")
                }
                // Exactly one message is shown, in priority order: restriction, item max, kg max,
                // removal, then the generic error.
                if (showIsRestriction) {
                    val message = String.format(context.getString(R.string.quantity_restriction_message), productCode, offerId)
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (isCarrtMaxQuantityExceeded) {
                    val message = String.format(context.getString(R.string.quanity_cart_max_exceeded), productCode)
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (isCartMaxKgQuantityExceeded) {
                    // Same format as the item-max message, with the kg unit appended to the
                    // product code.
                    val message = String.format(context.getString(R.string.quanity_cart_max_exceeded), productCode + " " + context.getString(R.string.quantity_kg))
                    SnackbarBuilder.showInLayoutWithAction(context, message, "ERROR", context.getString(R.string.ok), null, null)
                } else if (removingProduct) {
                    if (CountryConfigHelper.isPreOrderSubstitutionSupported()) {
                        val contract = addRemoveProductHelper.mProductContract
                        // If the contract is null here, nothing is submitted and no error is
                        // shown.
                        if (contract != null) {
                            val selectedProductLookup = GroceryProduct()
                            selectedProductLookup.code = contract.productCode
                            // Requests one more than the contract's current quantity, e.g. 2
                            // becomes 3.
                            selectedProductLookup.quantity = contract.quantity + 1
                            selectedProductLookup.isExpress = contract.isCarrfourExpress
                            // Both names take the single contract name; a null name becomes an
                            // empty string.
                            selectedProductLookup.productNameEn = contract.name ?: ""
                            selectedProductLookup.productNameAr = contract.name ?: ""
                            selectedProductLookup.price = GroceryProduct.Price(
                                contract.price.currencyName,
                                contract.price.value
                            )
                            val productImage = listOf(GroceryProduct.ProductImage("plpThumbnail", contract.thumbnailImage))
                            selectedProductLookup.images = productImage
                            val selectedProductLookups = listOf(selectedProductLookup)
                            submitPreOrderSubstitutionFor(
                                selectedProductLookups,
                                addRemoveProductAnalytics.currentUrl
                            )
                        }

                    } else {
                        CashbackFormatter.showMessage(context,
                            context.getString(R.string.error_add_success_to_cart))
                    }

                } else {
                    CashbackFormatter.showMessage(context,
                        context.getString(R.string.generic_error_add_success_to_cart))
                }
            }
        }
    }

    /**
     * Each call inflates a fresh progress loader for the stored context.
     */
    private class ContextBoundSupplier(private val context: Context) : () -> ProgressBarViewBinding {
        override fun invoke(): ProgressBarViewBinding {
            return ProgressLoaderHelper.inflateProgressBar(context)
        }
    }
}
