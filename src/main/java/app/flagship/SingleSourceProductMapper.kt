/*
 * Turns one flagship product into a listing product. Both id fields take the product's id, and the
 * first default image becomes the image. Price, stock and unit quantities are copied only when
 * present; otherwise the target keeps its own defaults. The sold-by-weight flag is worked out from
 * the unit before the object is built, then passed into toPrice.
 */
package app.flagship

import com.cysanex.base.model.data.flagshipmodels.CarrefourProductData
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Price
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.PriceDetail
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Stock
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct

/**
 * Turns the products of the ad service's flagship answers into the listing's products, so that
 * the product cards show them like any other: code, name, image, price (with its discount), stock
 * and the order quantities of the unit.
 */
class SingleSourceProductMapper {

    /** The listing product for [data]. */
    fun toSingleSourceProduct(data: CarrefourProductData): SingleSourceProduct {
        // True only with a unit of measure and a step below one. For example, incrementBy 0.25
        // gives true and 1.0 gives false; with no unit the result is false.
        val soldByWeight = data.unit?.let { it.unitOfMeasure != null && it.incrementBy < 1.0 } ?: false
        return SingleSourceProduct().apply {
            productCodeId = data.id
            prodId = data.id
            mName = data.name
            // Null when links or default images are missing or the list is empty.
            mImage = data.links?.defaultImages?.firstOrNull()
            data.price?.let { price ->
                mPrice = toPrice(price, soldByWeight)
            }
            data.stock?.let { stock ->
                mStock = Stock(stock.stockLevelStatus, stock.stockLevel, stock.value, stock.pos)
            }
            data.unit?.let { unit ->
                mMaxToOrder = unit.max
                // A missing minimum becomes 0.0.
                mMinimumToOrder = unit.min ?: 0.0
                mQuantityIncrementValue = unit.incrementBy
                mUnitType = unit.unitOfMeasure
                mOneQuantitySize = unit.size
            }
        }
    }

    private fun toPrice(
        price: com.cysanex.base.model.data.flagshipmodels.Price,
        soldByWeight: Boolean
    ): Price {
        // A missing currency becomes an empty string, so formattedValue below then starts with a
        // space.
        val currency = price.currency.orEmpty()
        val discount = price.discount
        // Built only when the discount carries a price. That same object fills the discount, final
        // and with-discount prices.
        val discounted = discount?.price?.let { value ->
            PriceDetail().apply {
                currencyIso = currency
                this.value = value
                this.price = value
                // Currency AED and value 8.5 give "AED 8.5", using Kotlin's default Double text.
                formattedValue = "$currency $value"
            }
        }
        // Percent off the original price. For example, price 20.0 and discount 15.0 give 5.0 × 100
        // / 20.0 = 25.0. No discount price, or an original of zero or below, gives 0.0 and avoids
        // dividing by zero.
        val percent = if (discount?.price != null && price.price > 0.0) {
            (price.price - discount.price) * 100.0 / price.price
        } else {
            0.0
        }
        // Both percent fields take the same value. The absolute discount is original minus
        // discounted, 5.0 in the example above, or 0.0 without a discount price. isMarketPlace is
        // set after construction.
        return Price(
            mCurrency = currency,
            mCurrencyName = currency,
            mDiscountPrice = discounted,
            mFinalPrice = discounted,
            mOriginalPrice = PriceDetail().apply {
                currencyIso = currency
                value = price.price
                this.price = price.price
                // May stay null here, while mFormattedValue below falls back to an empty string.
                formattedValue = price.formattedValue
            },
            mPriceWithDiscount = discounted,
            mFormattedValue = price.formattedValue.orEmpty(),
            mMafCurrency = currency,
            mPriceType = "BUY",
            mSoldByWeight = soldByWeight,
            mValue = price.price,
            mDifferenceInPercentForPromo = percent,
            mDiscountPercent = percent,
            mDiscountType = discount?.type,
            mDiscountPriceFormated = discounted?.formattedValue,
            mAbsoluteDiscount = if (discount?.price != null) price.price - discount.price else 0.0,
            mEndDatePromotion = discount?.endDate
        ).apply { isMarketPlace = price.isMarketPlace }
    }
}
