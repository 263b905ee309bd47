/*
 * Answers the delivery section's questions from an offer, a product and delivery-promise data:
 * whether the offer is sold and fulfilled by Carrefour, the standard and express delivery times,
 * and whether the first delivery promise type is EXPRESS, ignoring case. Missing input yields
 * false or null.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.DosDetail
import com.jalladex.carrefouruae.feature.pdp.domain.utils.ProductServiceConstant.Companion.EXPRESS
import com.jalladex.carrefouruae.feature.pdp.domain.utils.getExpressDeliveryTimeFromDos
import com.jalladex.carrefouruae.feature.pdp.domain.utils.getStandardDeliveryTimeFromDos
import com.jalladex.persistence.data.product.contract.MainOfferContract

class PdpDeliverySectionViewLogic {

    fun isSFBC(offerContract: MainOfferContract?) =
        with(PdpSoldByViewLogic()) {
            // isSoldAndFulfilled must return exactly true, so its null for a missing offer counts
            // as false.
            isSoldAndFulfilled(offerContract) == true && isCarrefour(
                offerContract?.shopName ?: ""
            )
        }


    fun getExpectedDelivery( productDetail: ProductContract, dosData:DosDetail?):String?=
        if (!productDetail.isPreOrder && !dosData?.deliveryPromises.isNullOrEmpty() && dosData != null) {
            getStandardDeliveryTimeFromDos(dosData)
        } else {
            null
        }

    fun getExpressDelivery(dosData:DosDetail?):String?=
        if (!dosData?.deliveryPromises.isNullOrEmpty() && dosData!=null) {
            getExpressDeliveryTimeFromDos(dosData)
        } else {
            null
        }

    fun isOnlyNowProduct(product: ProductContract?) =
        product?.let { productDetail ->
            (productDetail.mainOffer as? OfferContract)?.deliveryInfo?.deliveryPromises?.getOrNull(
                0
            )?.type.equals(
                EXPRESS,
                true
            )
        } ?: false
}
