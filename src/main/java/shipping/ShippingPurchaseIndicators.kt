package shipping

import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer

/**
 * The delivery channels through which the product's main offer can be bought (the offer's
 * purchase indicators); null when the main offer names none.
 */
fun shippingPurchaseIndicators(product: Product): List<String>? {
    val offer = product.getMainOffer()
    return if (offer is Offer) offer.getPurchaseIndicators()?.delivery else null
}
