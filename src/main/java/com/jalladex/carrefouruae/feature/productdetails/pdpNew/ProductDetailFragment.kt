package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import criteo.banner.CriteoBanner
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer
import com.jalladex.carrefouruae.feature.pdp.domain.model.ProductServiceResponse
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpDeliverySectionComposeView
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.criteo.toCriteo
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.teldatec.identity.domain.loyaltycard.coupon.ActivateOrDeactivateShareCouponResponse
import com.teldatec.identity.domain.loyaltycard.coupon.ShareCouponActivateDeactivationRequest
import config.AppConfig
import pdp.dialogs.MoreSellerBottomSheet
import shareoffer.ShareOfferSwitchWidget
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function6

internal class ProductDetailFragment : Fragment() {

    class PdpRetryCallback(
        private val fragment: ProductDetailFragment,
    ) : Function0<Unit> {
        override fun invoke() {
            fragment.triggerShareFlow()
        }
    }

    class ShareCouponToggleHandler(
        private val fragment: ProductDetailFragment,
    ) : Function1<ShareOfferDetailData, Unit> {
        override fun invoke(shareOfferDetailData: ShareOfferDetailData) {
            val shareCouponActivateDeactivationRequest = ShareCouponActivateDeactivationRequest(
                promoActivated = shareOfferDetailData.isActivated.value as Boolean,
                promoProductId = shareOfferDetailData.id.toLong(),
            )
            fragment.productDetailViewModel.activateOrDeactivateShareCoupon(shareCouponActivateDeactivationRequest)
        }
    }

    class ShareCouponResponseHandler(
        private val fragment: ProductDetailFragment,
        private val data: ShareOfferDetailData,
    ) : Function1<DataWrapper<ActivateOrDeactivateShareCouponResponse>, Unit> {
        override fun invoke(p1: DataWrapper<ActivateOrDeactivateShareCouponResponse>) {
            fragment.productDetailViewModel.switchState(
                p1,
                { it },
                { fragment.onShareCouponError(data, it) },
                { fragment.onShareCouponSuccess(data, it) },
            )
        }
    }

    private fun onShareCouponError(
        data: ShareOfferDetailData,
        response: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
    ) {
        // On failure only the progress flag is cleared, so the switch keeps the state it had
        // before the tap.
        data.isProcessRunning.value = false
        data.isActivated.value = data.isActivated.value
    }

    private fun onShareCouponSuccess(
        data: ShareOfferDetailData,
        response: DataWrapper<ActivateOrDeactivateShareCouponResponse>,
    ) {
        data.isProcessRunning.value = false
        // The state is flipped only after the server confirms, because the request carried the
        // pre-toggle value.
        data.isActivated.value = !(data.isActivated.value as Boolean)
    }

    class ShareOfferOpenAction(
        private val fragment: ProductDetailFragment,
        private val data: ShareOfferDetailData,
    ) : Function1<Int, Unit> {
        override fun invoke(p1: Int) {
            // The `is` check also rules out a null activity, so the share offer detail opens only
            // when the host is a ProductDetailActivity; otherwise the click is ignored.
            if (fragment.activity != null && fragment.activity is ProductDetailActivity) {
                (fragment.activity as ProductDetailActivity).showShareOfferDetail(data)
            }
        }
    }

    class ShareOfferComposable(
        private val data: ShareOfferDetailData,
        private val fragment: ProductDetailFragment,
    ) {
        @Composable
        operator fun invoke() {
            ShareOfferSwitchWidget(
                data.isProcessRunning,
                data.isActivated,
                ShareOfferOpenAction(fragment, data),
                ShareCouponToggleHandler(fragment),
                data,
            )
            // The observer is bound to the view lifecycle, so it stops receiving responses once
            // the fragment's view is destroyed.
            fragment.productDetailViewModel.shareCouponResponse.observe(
                fragment.viewLifecycleOwner,
                ShareCouponResponseHandler(
                    fragment,
                    data,
                ),
            )
        }
    }

    class DeliveryTypeSelectionListener(
        private val fragment: ProductDetailFragment,
    ) : PdpDeliverySectionComposeView.DeliveryTypeListener {
        override fun onDeliveryTypeSelected(deliveryType: DeliveryTypeCategory) {
            // Only NOW is saved as chosen; any other type is saved as STANDARD. For example,
            // choosing NOW gives NOW.value, while any other choice passes "" to the delivery
            // section.
            val isPickUpAndGo: String = if (deliveryType == DeliveryTypeCategory.NOW) {
                fragment.sharedPreferences.saveDeliveryTypeCategory(deliveryType)
                deliveryType.value
            } else {
                fragment.sharedPreferences.saveDeliveryTypeCategory(DeliveryTypeCategory.STANDARD)
                ""
            }
            val product = fragment.product
            val mainOffer = product?.mainOffer
            // A promise is looked up only when the main offer is an Offer. Otherwise only the
            // selected type and refresh below are applied.
            if (product != null && mainOffer is Offer) {
                // First promise matching the selected delivery type
                val promiseType = mainOffer.deliveryInfo?.deliveryPromises?.firstOrNull { promise ->
                    if (deliveryType == DeliveryTypeCategory.STANDARD) {
                        // STANDARD also matches promises typed "DEFAULT", ignoring case. If
                        // nothing matches, promiseType is null, and that null is passed on.
                        DeliveryTypeCategory.STANDARD.value.equals(
                            promise.type,
                            ignoreCase = true,
                        ) || "DEFAULT".equals(promise.type, ignoreCase = true)
                    } else {
                        DeliveryTypeCategory.NOW.value.equals(
                            promise.type,
                            ignoreCase = true,
                        )
                    }
                }?.type
                fragment.viewBinding.pdpGeneralDetailView.updateDeliveryPromise(
                    promiseType,
                    product,
                    fragment.sharedPreferences.currentLanguage,
                )
                fragment.viewBinding.deliverySectionView.setDeliveryPromiseType(promiseType)
            }
            // The selected type and refresh are applied even when there is no product or promise.
            fragment.viewBinding.deliverySectionView.setSelectedDeliveryType(isPickUpAndGo)
            fragment.viewBinding.deliverySectionView.refreshDeliverySection()
        }
    }

    class CriteoAdComposable(
        private val data: CriteoData,
        private val fragment: ProductDetailFragment,
    ) {
        @Composable
        operator fun invoke() {
            CriteoBanner(
                data.placementId + "criteo_ad_view",
                AppConfig.currencyCode(),
                null,
                true,
                data.toCriteo(),
                onAdViewed = CriteoViewTrackingReferenceAlt(fragment),
                onItemClicked = CriteoItemClickAdapter(fragment),
            )
        }
    }

    class CriteoItemClickAdapter(
        private val fragment: ProductDetailFragment,
    ) : Function6<String, String, String, String, String, Criteo, Unit> {
        override fun invoke(
            p1: String,
            p2: String,
            p3: String,
            p4: String,
            p5: String,
            p6: Criteo,
        ) {
            fragment.onItemClicked(p1, p2, p3, p4, p5, p6)
        }
    }

    class MainOfferSelectionHandler(
        private val fragment: ProductDetailFragment,
        private val dialog: MoreSellerBottomSheet,
        private val offers: ArrayList<MainOfferContract>,
    ) : Function1<MainOfferContract, Unit> {
        override fun invoke(p1: MainOfferContract) {
            onMainOfferSelected(p1)
        }

        fun onMainOfferSelected(offer: MainOfferContract) {
            // Scrolls to the top before the offer swap and rebinding below.
            fragment.scrollToTopOnRefresh()
            val mainOffer = fragment.product?.mainOffer
            // Requires product to be a non-null ProductServiceResponse; otherwise the cast throws.
            val otherOffers = (fragment.product as ProductServiceResponse).allOffers
            // With allOffers, the list becomes allOffers minus the chosen offer. For example, [A,
            // B, C] and choosing B gives [A, C]. Without it, the old main offer is swapped into
            // the list: offers [B, C] with main A and choosing B gives [C, A].
            otherOffers?.let { offers1 ->
                val updatedList = ArrayList(offers1)
                // Removal uses equals and drops only the first match.
                updatedList.remove(offer)

                // Update offers list
                fragment.product?.mainOffer = offer
                // The list passed in is cleared and refilled in place rather than replaced, so
                // anything holding the same reference sees the new contents.
                offers.clear()
                offers.addAll(updatedList)
                // The main-offer change is tracked only in the allOffers branch.
                fragment.activity?.let { activity ->
                    fragment.product?.let { product ->
                        fragment.pdpFirebaseEvents.trackMainOfferChange(
                            activity = activity,
                            product = product,
                            analyticListName = fragment.analyticListName,
                        )
                    }
                }
            } ?: run {
                // Swap the previous main offer into the list
                fragment.product?.mainOffer = offer
                offers.remove(offer)
                mainOffer?.let {
                    // Guards against adding the previous main offer twice.
                    if (!offers.contains(it)) {
                        offers.add(it)
                    }
                }
            }

            // Allows dismissal after state has been saved without throwing.
            dialog.dismissAllowingStateLoss()
            fragment.product?.let { product ->
                fragment.viewBinding.pdpGeneralDetailView.bindProduct(
                    product,
                    fragment.childFragmentManager,
                    fragment.sharedPreferences.currentLanguage,
                    fragment.sharedPreferences,
                    fragment.pdpGeneralDetailListener,
                    fragment.pdpDetailListener,
                )
                fragment.viewBinding.pdpBannerView.bindBanner(
                    product,
                    fragment.productDetailViewModel,
                    fragment.sharedPreferences.currentLanguage,
                )
                // Warranty details come from the selected offer, which must be an Offer for the
                // serviceProductList cast.
                fragment.viewBinding.extendedWarrantyView.setWarrantyDetails(
                    isForWarrantyBottomSheet = true,
                    hasWarranty = offer.hasWarranty(),
                    warrantyType = offer.warrantyType,
                    manufacturerWarrantyMsg = offer.manufacturerWarrantyMessage,
                    warrantyDurationForOffer = offer.warrantyDurationForOffers,
                    serviceProductList = (offer as Offer).serviceProductList,
                    warrantyServiceProduct = null,
                    storeId = offer.code,
                )

                // Set free installation
                product.mainOffer?.isFreeInstallation?.let { isFreeInstallation ->
                    fragment.viewBinding.pdpGeneralDetailView.setFreeInstallation(isFreeInstallation = isFreeInstallation)
                }
                fragment.bindAccidentalDamage(product)
                fragment.updateProductContract(product)
                fragment.onCartUpdated()
                // Seller notes are hidden when the new offer has none, so notes from the previous
                // offer don't linger.
                offer.sellerNotes?.let {
                    fragment.viewBinding.pdpGeneralDetailView.showSellerNotes(it)
                }?: fragment.viewBinding.pdpGeneralDetailView.hideSellerNotes()

                // Free delivery is checked against the saved delivery type, which the listener
                // above only ever sets to NOW or STANDARD.
                if (offer.isFreeDelivery(
                        fragment.sharedPreferences.loadDeliveryTypeCategory()==DeliveryTypeCategory.NOW
                    )
                ) {
                    fragment.viewBinding.pdpGeneralDetailView.showFreeDelivery()
                } else {
                    fragment.viewBinding.pdpGeneralDetailView.hideFreeDelivery()
                }
                fragment.viewBinding.deliverySectionView.setLoading(false)
            }
            // Runs even when product is null.
            fragment.viewBinding.deliverySectionView.refreshDeliverySection()
        }
    }
}
