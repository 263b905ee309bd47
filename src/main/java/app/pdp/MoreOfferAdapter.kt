/*
 * Shows a list of products as cards in a RecyclerView, one row per entry of productList, with
 * every row sharing the image URL, delivery details and outer cart callback given to the adapter.
 * onCreateViewHolder inflates each row through data binding, and onBindViewHolder hands that row's
 * product to MoreOfferViewHolder.bind. bind loads the image, picks a delivery text, sets the main
 * offer and wires the add-to-cart view. Cart actions from that view pass through an anonymous
 * CardCallback that forwards them to the outer callback.
 */
package app.pdp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.ImageUtils
import app.country.CountryConfigHelper
import app.databinding.ItemPdpMoreOfferBinding
import app.ui.util.LocalizedStrings
import cart.CardCallback
import cart.CartActionListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.cart.CartProduct
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpEventUtil
import com.cysanex.base.utils.AppConstants
import com.teldatec.features.postorder.data.models.editorder.AmendOrderBody
import app.pdp.ui.PdpBindings
import postorder.amend.AmendOrderCallback
import java.util.Locale

/**
 * Every row gets the same imageUrl, dosDetail and moreOffersCardCallback; only the product
 * differs, chosen by position.
 */
class MoreOfferAdapter(
    private val context: Context,
    private val dosDetail: DosDetail?,
    private val productList: List<ProductContract>,
    private val imageUrl: String,
    private val moreOffersCardCallback: CardCallback
) : RecyclerView.Adapter<MoreOfferAdapter.MoreOfferViewHolder>() {
    public override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): MoreOfferViewHolder {
        // The inflated binding is cast to ItemPdpMoreOfferBinding on return, so the layout must
        // generate that binding class or the cast throws.
        val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_pdp_more_offer,
            parent,
            false
        )
        return MoreOfferViewHolder(viewDataBinding as ItemPdpMoreOfferBinding)
    }

    public override fun onBindViewHolder(viewHolder: MoreOfferViewHolder, position: Int) {
        viewHolder.bind(
            productList.get(position),
            dosDetail,
            context,
            imageUrl,
            moreOffersCardCallback
        )
    }

    public override fun getItemCount(): Int {
        return productList.size
    }

    class MoreOfferViewHolder(val binding: ItemPdpMoreOfferBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
        /**
         * Binds the offer item data.
         */
        fun bind(
            productContract: ProductContract,
            dosDetail: DosDetail?,
            context: Context,
            imageUrl: String,
            callback: CardCallback
        ) {
            //Image
            ImageUtils.loadImgWithPlaceHolderGlide(context, imageUrl, R.drawable.emptystate_placeholder_pdp, binding.productImage)
            ////Delivery Day
            bindDeliveryText(binding.pdpDeliveryDay, dosDetail, productContract)
            // Sets the main offer as a data-binding variable; executePendingBindings at the end of
            // bind applies it at once.
            binding.setMainOffer(productContract.getMainOffer())
            //Out of Stock
            val stockLevelStatus: String? = productContract.getStock()?.getStockLevelStatus()
            val isOutOfStock: Boolean =
                (stockLevelStatus != null && (stockLevelStatus == "outofstock") || (stockLevelStatus == "outOfStock"))
            // Sets up the add-to-cart view for this product with a fixed source label and 0 as the
            // last argument, then gives it a page type derived from the product's name.
            binding.addToCartView.addFromProductCard(productContract, "product_details", 0)
            binding.addToCartView.setPageType(PdpEventUtil().getScreenName(productContract.getName()))

            // Every cart method except onRetry forwards its arguments unchanged to the outer
            // callback, so the add-to-cart view's actions reach the adapter's owner.
            binding.addToCartView.setAddRemoveCallback(object : CardCallback {
                override fun addProductToCart(
                    cartProduct: CartProduct,
                    productCartUpdateCallback: CartActionListener
                ) {
                    // Only the add path calls setLoadingState(false) on the add-to-cart view
                    // before delegating; the remove, amend and update paths delegate directly.
                    binding.addToCartView.setLoadingState(false)
                    callback.addProductToCart(cartProduct, productCartUpdateCallback)
                }

                override fun removeProduct(
                    entryNumber: String,
                    offerId: String,
                    productCartUpdateCallback: CartActionListener,
                    mainSellerOfferId: String?,
                    isFromList: Boolean
                ) {
                    callback.removeProduct(
                        entryNumber, offerId, productCartUpdateCallback,
                        mainSellerOfferId, isFromList
                    )
                }

                override fun amendOrder(
                    items: AmendOrderBody?,
                    editOrdersCallback: AmendOrderCallback
                ) {
                    callback.amendOrder(items, editOrdersCallback)
                }

                override fun updateCartProduct(
                    cartProduct: CartProduct,
                    voucherId: String?,
                    productCartUpdateCallback: CartActionListener
                ) {
                    callback.updateCartProduct(cartProduct, voucherId, productCartUpdateCallback)
                }

                override fun onRetry() {
                }
            })

            // Forces the binding changes made above to apply now rather than on the next frame, so
            // a recycled row does not briefly show the previous product.
            binding.executePendingBindings()
        }

        /**
         * Looks up a delivery text and shows it in range. When dosDetail is null, no promises go
         * to PdpBindings.findDeliveryTime, and the offer's own fields decide the text.
         */
        private fun bindDeliveryText(
            range: TextView, dosDetail: DosDetail?,
            productContract: ProductContract
        ) {
            var description: String? = PdpBindings.findDeliveryTime(
                productContract.getMainOffer()?.getCode(),
                if (dosDetail == null) null else dosDetail.getDeliveryPromises()
            )
            if (description == null) {
                description = getDeliveryTimeForOffer(productContract, range.getContext())
            }
            // When both lookups give null, the view's text and visibility are left as they were
            // before this bind.
            if (description != null) {
                range.setText(description)
                range
                    .setVisibility(View.VISIBLE)
            }
        }

        /**
         * Returns null when there is no main offer. For an offer product it always returns a
         * formatted string. Otherwise it returns the product's delivery time description only when
         * the shop code matches the default code, ignoring case, and null in all other cases.
         */
        private fun getDeliveryTimeForOffer(
            productContract: ProductContract,
            context: Context
        ): String? {
            val mainOffer = productContract.getMainOffer()
            if (mainOffer != null) {
                if (productContract.isOffer()) {
                    // A null or empty default mode falls back to the localized standard label.
                    val modes: String =
                        if ((mainOffer.getDefaultMode() == null) || mainOffer.getDefaultMode().length == 0
                        ) LocalizedStrings.getLocalizedString(
                            context,
                            R.string.standard
                        ) else mainOffer.getDefaultMode()
                    // Both days must be nonzero for the range form. With min 2 and max 4,
                    // main_offer_delivery is filled with the mode, 2 and 4; with min 2 and max 0,
                    // the fallback is used with the country's delivery days. Locale.ENGLISH keeps
                    // the numbers in Western digits.
                    return if (mainOffer.getMinDeliveryDay() != 0 && (mainOffer.getMaxDeliveryDay() != 0)
                    ) String.format(
                        Locale.ENGLISH,
                        LocalizedStrings.getLocalizedString(context, R.string.main_offer_delivery),
                        modes,
                        mainOffer.getMinDeliveryDay(),
                        mainOffer.getMaxDeliveryDay()
                    ) else String.format(
                        Locale.ENGLISH,
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.main_offer_delivery_fallback
                        ),
                        modes,
                        CountryConfigHelper.getDeliveryDays()
                    )
                }

                if ((mainOffer.getShopCode() != null) && mainOffer.getShopCode()
                        .equals(AppConstants.ShopCodes.defaultCode(), ignoreCase = true)
                ) {
                    return productContract.getDeliveryTimeDescription()
                }
            }
            return null
        }
    }
}
