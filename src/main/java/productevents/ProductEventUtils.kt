package productevents

import com.jalladex.persistence.data.product.contract.CommonProductContract

/** Values of a product as analytics events name them. */
object ProductEventUtils {

    /** "offer" for a product on offer, "regular" otherwise. */
    @JvmStatic
    fun getOfferLabel(product: CommonProductContract): String =
        if (product.isOffer() == true) "offer" else "regular"

    /** The shop of the main offer (its code), or the product's shop when it has no main offer. */
    @JvmStatic
    fun getSellerId(product: CommonProductContract): String =
        product.mainOffer?.shopCode ?: product.shopId ?: ""
}
