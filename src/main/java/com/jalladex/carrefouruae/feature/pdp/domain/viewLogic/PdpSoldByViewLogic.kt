/*
 * Builds the seller lines from an offer: whether it counts as sold and fulfilled by Carrefour, the
 * sold-by and fulfilled-by labels that follow from that, the delivered-by name, and the
 * free-shipping threshold message. isSoldAndFulfilled yields true, false or null, and
 * getSoldByText and getFulfillByText take that same tri-state.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpConstants
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.cysanex.base.utils.AppConstants
import app.country.CountryConfigHelper
import pdp.dialogs.FbcInfoBottomSheet

class PdpSoldByViewLogic {

    /**
     * These placeholders are replaced literally, not as regular expressions, and must match the
     * template exactly, including the two spaces in the seller one.
     */
    private val shippingThresholdRegex = "{{shippingThresholdPrice}}"
    private val sellerRegex = "{{seller  name}}"
    fun isCarrefour(carrefour: String): Boolean =
        carrefour.equals(AppConstants.Seller.getCarrefourName(), true)

    fun isSoldAndFulfilled(offerContract: MainOfferContract?): Boolean? {
        with(CountryConfigHelper) {
            // Order matters: an unsupported country gives false even for a null offer, and only
            // then does a null offer give null. An FBC offer whose shop isn't Carrefour is false
            // when deliveredBy is empty or is Carrefour; a null shop name never triggers these
            // cases, and any other offer, including one that isn't an OfferContract, is true.
            return when {
                !isFBCSupported() -> false
                offerContract == null -> null
                offerContract is OfferContract && offerContract.getisFbc() == true && (offerContract.deliveredBy.isNullOrEmpty() && (offerContract.shopName?.equals(
                    PdpConstants.CARREFOUR,
                    true
                ) == false)) -> false

                offerContract is OfferContract && offerContract.getisFbc() == true && (offerContract.deliveredBy?.equals(
                    PdpConstants.CARREFOUR,
                    true
                ) == true && (offerContract.shopName?.equals(
                    PdpConstants.CARREFOUR,
                    true
                ) == false)) -> false

                else -> true

            }
        }
    }

    fun getFbcBottomSheet(
        title: String?,
        description: String?
    ): FbcInfoBottomSheet? {
        val sheet =
            if (title.isNullOrEmpty() || description.isNullOrEmpty()) null else FbcInfoBottomSheet.newInstance(
                title,
                description
            )
        return sheet
    }

    fun getDeliveredOrFulfilled(
        offerContract: MainOfferContract?,
        fulfillBy: String,
        deliveredBy: String
    ): String {
        return if (offerContract?.getisFbc() == true) fulfillBy else deliveredBy
    }

    fun getDeliveredBy(offerContract: MainOfferContract?): String {
        return if (offerContract == null) {
            ""
        } else {
            if (offerContract is OfferContract) {
                offerContract.deliveredBy.let {
                    if (!it.isNullOrEmpty()) {
                        it
                    } else {
                        ""
                    }
                }

            } else {
                ""
            }
        }
    }

    fun getThresholdMessage(
        offerContract: MainOfferContract?,
        thresholdMess: String,
        shippingPrice: String
    ): String {
        // The template is filled only when it is non-empty, the offer is an OfferContract with a
        // free-delivery threshold above zero and the shop name is non-empty; otherwise, or with a
        // null offer, the result is empty.
        return offerContract?.let { offer ->
            val isThresholdMessageDeliveryFees =
                thresholdMess.isNotEmpty() && offer is OfferContract && (offer.deliveryFees?.freeDeliveryThreshold
                    ?: 0.0) > 0.0

            val isShopName = (offer.shopName ?: "").isNotEmpty()

            return if (
                isThresholdMessageDeliveryFees && isShopName
            )
                thresholdMess.replace(shippingThresholdRegex, shippingPrice)
                    .replace(sellerRegex, offer.shopName ?: "")
            else ""
        } ?: ""
    }
    fun getSoldByText(isSAndFSupported: Boolean?, soldBy: String, soldAndFulfillText: String) : String {
        // null gives an empty label, true the combined sold-and-fulfilled text and false the plain
        // sold-by text; getFulfillByText returns its label only for false.
        return when (isSAndFSupported) {
            null -> ""
            true -> {
                soldAndFulfillText
            }

            else -> {
                soldBy
            }
        }
    }

    fun getFulfillByText(isSAndFSupported: Boolean?, fulfillBy: String) : String {
        return when (isSAndFSupported) {
            null -> ""
            true -> {
                ""
            }

            else -> {
                fulfillBy
            }
        }
    }

    fun getMessForSoldAndFBS(isSAndFSupported: Boolean, static: String, fullMessage: String) : String {
        return if(isSAndFSupported) static else fullMessage
    }
}
