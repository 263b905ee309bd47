/*
 * Models a cart line's product as read from JSON and derives the values the cart needs for display
 * and for choosing quantities. The constructor properties hold the raw keys, and the getters below
 * pick between them: product code or product id, online name or plain name, preview image or
 * thumbnail. They also apply defaults when a key is absent, such as a maximum of 10, a minimum of
 * 1.0 and an increment of 1.0. Offer-related values rest on a private check that compares the main
 * offer's shop code with the supplier name from SupplierFlavour. Every getter recomputes from the
 * current properties on each read, so changing a property changes later results.
 */
package com.jalladex.persistence.data.checkout.product

import logging.Logger
import com.jalladex.persistence.data.category.Category
import com.jalladex.persistence.data.checkout.product.image.CartImage
import com.jalladex.persistence.data.checkout.product.price.CartProductPrice
import com.jalladex.persistence.data.checkout.product.stock.CartProductStock
import com.jalladex.persistence.data.product.model.Unit
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import flavour.SupplierFlavour
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
data class CartProduct(
    @SerializedName("code")
        var productCodeId: String? = null,

    @SerializedName("productId")
        var prodId: String? = null,

    @SerializedName("averageWeightByKg")
        var mAverageWeightByKg: Int = 0,

    @SerializedName("cashbackStickerVisible")
        var mCashbackStickerVisible: Boolean = false,

    @SerializedName("cashbackPoints")
        var mCashbackPoints: Double = 0.0,

    @SerializedName("supplier")
        var mSupplier: String? = null,

    @SerializedName("countryOrigin")
        var mCountryOrigin: String? = null,

    @SerializedName("freeDelivery")
        var mFreeDelivery: Boolean? = null,

    @SerializedName("images")
        var mImages: List<CartImage>? = null,

    @SerializedName("maxToOrder")
        var mMaxToOrder: Int? = null,

    @SerializedName("onlineName")
        var mName: String? = null,

    @SerializedName("price")
        var mPrice: CartProductPrice? = null,

    @SerializedName("mainOffer")
        var mMainOffer: CartProductMainOffer? = null,

    @SerializedName("offers")
        var otherOffers: List<CartProductMainOffer>? = null,

    @SerializedName("productType")
        var mProductType: String? = null,

    @SerializedName("size")
        var mSize: String? = null,

    @SerializedName("isExpressProduct")
        var isExpressProduct: Boolean = false,

    @SerializedName("soldByWeight")
        var mSoldByWeight: Boolean = false,

    @SerializedName("stock")
        var mStock: CartProductStock? = null,

    @SerializedName("warranty")
        var mWarranty: Boolean? = null,

    @SerializedName("numberOfPoints")
        var mNumberOfPoints: Int = 0,

    @SerializedName("weightIncrement")
        var mWeightIncrement: Double? = null,

    @SerializedName("availableForPickup")
        var mAvailableForPickup: Boolean? = null,

    @SerializedName("minimumWeightToOrder")
        var mMinimumWeightToOrder: Double? = null,

    @SerializedName("deliveryTimeDescription")
        var mDeliveryTimeDescription: String? = null,

    @SerializedName("brandName")
        var mBrandName: String? = null,

    @SerializedName("yearOfWarranty")
        var mYearOfWarranty: String? = null,

    @SerializedName("serviceProducts")
        var mServiceProducts: List<CartProduct>? = null,
    @SerializedName("freeDeliveryThreshold")
    var freeShippingThreshold: Double? = null,
    @SerializedName("storageConditions")
    var storageConditions: String? = null,

    @SerializedName("productTypeDM51")
    var productVariants: String? = null,

    @SerializedName("name")
    var mediatorName: String? = null,

    @SerializedName("bulkMessage")
    var mBulkMessage: String? = null,

    @SerializedName("selectedVariantInfo")
    var selectedVariantInfo: List<SelectedVariants>? = null,

    @SerializedName("measure")
    var mMeasure: String? = null,

    @SerializedName("isSubstituted")
    var isSubstituted: Boolean = false,


    @SerializedName("productCategoriesHearchi")
    var productCategoriesHierarchy: String? = null,

    @SerializedName("categories")
    var mCategories: List<Category>? = null,

    @SerializedName("marketplaceProduct")
    var marketplaceProduct: Boolean = false

) {
    // These three are declared in the body, not the constructor, so the data class's equals,
    // hashCode, copy and toString ignore them.
    var productShipmentType: String = ""
    var productDeliveryTimeSlotFormatted: String = ""
    var deliveryMode = ""

    // A missing maxToOrder means a cap of 10.
    fun getMaxToOrder(): Int {
        return mMaxToOrder ?: 10
    }

    // Caps the cart quantity by stock, but only when stock is known, nonzero and below the order
    // cap: with maxToOrder absent (10) a stockLevel of 4 gives 4, while a stockLevel of 0 or 12
    // gives 10.
    val maximumQuantityForCart: Int
        get() {
            val mCartProductStock = mStock ?: return getMaxToOrder()
            return if (getMaxToOrder() > mCartProductStock.stockLevel &&
                mCartProductStock.stockLevel != 0
            ) mCartProductStock.stockLevel else getMaxToOrder()
        }

    // A missing minimum weight means orders start at 1.0.
    fun getMinimumToOrder(): Double {
        return mMinimumWeightToOrder ?: 1.0
    }

    // Gives the main offer's code only when that offer belongs to another shop, and "" otherwise,
    // including when the code itself is null.
    val offerId: String
        get() = if (mMainOffer?.let { sellerNotCarrefour(it) } == true) mMainOffer!!.code
            ?: "" else ""

    // Matches any image whose format contains "pdpPreview" case-sensitively, and returns its image
    // field rather than the url field that thumbnailImage uses.
    val pdpPreviewImage: String?
        get() = mImages?.firstOrNull { image->
            image.format?.contains("pdpPreview") == true
        }?.image

    val prodCategoriesHierarchy: String
        get() = productCategoriesHierarchy ?: ""

    // For an offer from another shop, the offer's productCode is used and falls back to code and
    // then productId. For an offer from the default supplier, the offer's productCode is returned
    // as is, even when null.
    val productId: String?
        get() {
            if(mMainOffer!=null){
                return if (sellerNotCarrefour(mMainOffer!!)) mMainOffer?.productCode ?: (productCodeId ?: prodId) else mMainOffer!!.productCode
            }else{
                return productCodeId ?: prodId
            }
        }

    // Unlike productId, this getter and productIdForCartService ignore the main offer and read
    // only code, then productId.
    val productIdForAnalytics: String?
        get() = productCodeId ?: prodId

    val productIdForCartService: String?
        get() = productCodeId ?: prodId

    // An empty preview string counts as missing, so the thumbnail lookup is used instead.
    val productThumbnailUrl: String?
        get() {
            val pdpPreview = pdpPreviewImage
            return if (!pdpPreview.isNullOrEmpty()) {
                pdpPreview
            } else {
                thumbnailImage
            }
        }

    // Returns onlineName first, then name, and "" when both are null or empty.
    fun getProductTitle(): String {
        if (!mName.isNullOrEmpty()) {
            return mName ?: ""
        } else if (!mediatorName.isNullOrEmpty()) {
            return mediatorName ?: ""
        } else
            return ""

    }

    val quantityIncrementValue: Double
        get() = mWeightIncrement ?: 1.0

    // Reads as "Per kilo" or "Per Piece", depending on unitType.
    val quantityType: String
        get() = "Per $unitType"

    // Returns the url of the first image whose format is plpThumbnail or cartThumbnail, ignoring
    // case. Otherwise it returns the first image's url, or null when there are no images.
    val thumbnailImage: String?
        get() {
            mImages?.forEach {
                if (it.format.equals(
                        PLP_THUMBNAIL,
                        true
                    ) || it.format.equals("cartThumbnail", true)
                ) return it.url
            }
            return mImages?.firstOrNull()?.url
        }

    // Any measure other than "Kilo" (case-insensitive), including null, is treated as "Piece".
    val unitType: String
        get() = if (mMeasure?.equals(QUANTITY_TYPE_KILO, true) == true) "kilo" else "Piece"

    // Builds the selectable quantity steps from the minimum up to getMaxToOrder; stock is not
    // considered here, unlike maximumQuantityForCart.
    val unitListSteps: List<Unit>
        get() {
            val quantityList = ArrayList<Unit>()

            /* if the product has arabic in it */
            val quantityIncrementValue =
                if (mSoldByWeight && textContainsArabic(quantityIncrementValue.toString())) 0.0
                else quantityIncrementValue

            Logger.log("Quantity increment value in model : $quantityIncrementValue")
            // This is the running value, starting at the minimum. Each Unit's quantity is its
            // truncated integer part, so weight steps below 1 have quantity 0.
            var quantityIncrementValueStart = getMinimumToOrder()
            Logger.log("Quantity increment value start value in model : $quantityIncrementValueStart")
            var unit = Unit()
            unit.setQuantity(quantityIncrementValueStart.toInt())
            if (mSoldByWeight)
                unit.setUnitValue(quantityIncrementValueStart.toString())
            else
                unit.setUnitValue(quantityIncrementValueStart.toInt().toString())

            quantityList.add(unit)
            // A zero or negative increment would never reach the cap, so only the starting step is
            // returned.
            if (quantityIncrementValue <= 0.0) return quantityList
            while (quantityIncrementValueStart < getMaxToOrder()) {
                Logger.log("Quantity increment value value before adding :$quantityIncrementValueStart")
                quantityIncrementValueStart += quantityIncrementValue
                Logger.log("Quantity increment value value after addition :$quantityIncrementValueStart")
                unit = Unit()
                unit.setQuantity(quantityIncrementValueStart.toInt())
                if (mSoldByWeight) {
                    // The quantity was already set from the unclamped value. For minimum 1.0,
                    // increment 0.4 and cap 2, the steps run 1.0, 1.40, 1.80, then 2.2 is clamped
                    // to "2.00" with quantity 2, and the loop stops because 2.0 is not below 2.
                    if (quantityIncrementValueStart > getMaxToOrder())
                        quantityIncrementValueStart =
                            getMaxToOrder().toDouble()
                    val formatted =
                        String.format(Locale.ENGLISH, "%.2f", quantityIncrementValueStart)
                    unit.setUnitValue(formatted)
                    Logger.log("Quantity increment value value after format :" + unit.getUnitValue())

                } else unit.setUnitValue(quantityIncrementValueStart.toInt().toString())

                quantityList.add(unit)
            }

            return quantityList
        }

    // True if any character falls in the Unicode Arabic block; an empty string gives false.
    fun textContainsArabic(text: String): Boolean {
        return text.any {
            Character.UnicodeBlock.of(it) == Character.UnicodeBlock.ARABIC
        }
    }

    // Requires only a non-null code, so an offer code of "" makes this true while offerId still
    // returns "".
    val isOffer: Boolean
        get() = (mMainOffer?.let { offer ->
            sellerNotCarrefour(
                offer
            )
        } == true && mMainOffer?.code != null)

    // True when the offer's shop is set and differs from the default supplier.
    private fun sellerNotCarrefour(offer: CartProductMainOffer): Boolean {
        // A new SupplierFlavour is built on every call just to read supplierName.
        return offer.shopCode != null && offer.shopCode != SupplierFlavour().getSupplierName()
    }


    // Within this class only PLP_THUMBNAIL and QUANTITY_TYPE_KILO are read, by thumbnailImage and
    // unitType.
    companion object {
        const val QUANTITY_TYPE_KILO = "Kilo"
        const val NON_FOOD_PRODUCT_TYPE = "NON_FOOD"
        const val ONLINE_NAME_EW_1Y = "EW 1Y"
        const val ONLINE_NAME_EW_2Y = "EW 2Y"
        const val ONLINE_NAME_EW_3Y = "EW 3Y"
        const val ONE_YEAR = "1-Year"
        const val TWO_YEARS = "2-Year"
        const val THREE_YEARS = "3-Year"
        const val PLP_THUMBNAIL = "plpThumbnail"
    }
}
