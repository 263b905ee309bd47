package com.jalladex.carrefouruae.feature.pdp.domain.contract

import android.os.Parcelable
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract

/**
 * A service sold with a product, such as an extended warranty: its code, name, the years it covers,
 * its price and stock, and whether the customer has picked it.
 */
interface ServiceProductContract : Parcelable {
    val code: String?
    val name: String?
    val productType: String?
    val yearOfWarranty: Int?
    val price: PriceContract?
    val stock: StockContract?
    val selected: Boolean
}
