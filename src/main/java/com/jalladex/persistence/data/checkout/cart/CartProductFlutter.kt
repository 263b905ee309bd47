package com.jalladex.persistence.data.checkout.cart

import androidx.annotation.Keep
import flavour.SupplierFlavour
import com.google.gson.annotations.SerializedName

@Keep
data class CartProductFlutter(@SerializedName("code") val code: String?, @SerializedName("mainOffer") val mainOffer: MainOfferFlutter?) {
        /**
         * True when the offer's shop differs from the supplier name of a newly built
         * SupplierFlavour.
         */
        private fun sellerNotCarrefour(mainOffer: MainOfferFlutter): Boolean {
                return mainOffer.shop != SupplierFlavour().getSupplierName()
        }

        /**
         * Returns null when there is no main offer or its shop matches that supplier.
         */
        fun getOfferId(): String? {
                return if (mainOffer != null && sellerNotCarrefour(mainOffer)) mainOffer.offerId else null
        }
}
