/*
 * map copies the ad product's id into both product-code fields, along with its name and first
 * default image. Only when a price is present does it build a Price from the currency, formatted
 * value and amount. Every discount and promotion field is set to null, zero or false, so the
 * product carries no discount data.
 */
package app.mapper

import com.cysanex.base.model.data.flagshipmodels.CarrefourProductData
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Price
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * Turns a product of a flagship (sponsored) ad placement into a listing product: its code, name,
 * first image and price.
 */
class FlagshipProductMapper {

    fun map(product: CarrefourProductData): SingleSourceProduct {
        val listingProduct = SingleSourceProduct()
        listingProduct.productCodeId = product.id
        listingProduct.prodId = product.id
        listingProduct.mName = product.name
        listingProduct.mImage = product.links?.defaultImages?.firstOrNull()
        product.price?.let { price ->
            val currency = price.currency ?: ""
            listingProduct.mPrice = Price(
                mCurrency = currency,
                mCurrencyName = currency,
                mDiscountPrice = null,
                mFinalPrice = null,
                mOriginalPrice = null,
                mPriceWithDiscount = null,
                mFormattedValue = price.formattedValue ?: "",
                mMafCurrency = currency,
                mPriceType = "",
                mSoldByWeight = false,
                mValue = price.price,
                mDifferenceInPercentForPromo = 0.0,
                mDiscountPercent = 0.0,
                mDiscountType = null,
                mDiscountPriceFormated = null,
                mAbsoluteDiscount = 0.0,
                mEndDatePromotion = null,
            )
        }
        return listingProduct
    }
}
