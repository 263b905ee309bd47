package app.product

import com.jalladex.persistence.data.checkout.product.CartProduct

/** The code of the product's main offer (the seller's offer), or null when it has none. */
fun CartProduct?.offerCode(): String? = this?.mMainOffer?.code
