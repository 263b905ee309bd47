/*
 * Maps buy-again product JSON through Gson's @SerializedName fields and exposes it to shared
 * product code through CommonProductContract. Most getters return the backing field directly or
 * replace null with a fixed default: max to order 0, minimum to order 1.0, increment 1.0 and false
 * for the flags. Several contract members return constants regardless of the JSON, such as a
 * quantity of 1, empty shop fields and false bundle checks. The selectable quantities come from
 * unitListSteps, which reads the minimum, increment, maximum and sold-by-weight values through
 * these same getters, so changing one of those defaults also changes the steps.
 */
package com.teldatec.features.postorder.data.models.buyagain

import android.os.Parcel
import android.os.Parcelable

import com.jalladex.persistence.data.product.contract.CategoryContract
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.jalladex.persistence.data.product.contract.UnitContract
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.jalladex.persistence.data.product.model.Unit
import com.cysanex.base.utils.isZeroValue
import com.google.gson.annotations.SerializedName

import java.util.Locale



/**
 * Gson fills these fields by reflection, including the vals, so the null and false initializers
 * only remain when the JSON omits a key.
 */
class ProductBuyAgain : CommonProductContract {

    @SerializedName("url")
    val url: String? = null

    @SerializedName("name")
    var mName: String? = null

    @SerializedName("onlineName")
    val onlineName: String? = null

    @SerializedName("productType")
    val mProductType: String? = null

    @SerializedName("brandName")
    val mBrandName: String? = null

    @SerializedName("brandLogo")
    val brandLogo: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("mainOffer")
    val mMainOffer: MainOffer? = null

    @SerializedName("measure")
    val measure: String? = null

    @SerializedName("price")
    val mPrice: Price? = null

    @SerializedName("stock")
    var mStock: Stock? = null

    @SerializedName("amendableOrders")
    var mAmendableOrders: List<ProductAmendableOrder>? = null

    /**
     * Read through getMinimumToOrder, which turns null into 1.0; this value is both the weight
     * minimum and the first entry of unitListSteps.
     */
    @SerializedName("minToOrder")
    var mMinToOrder: Double? = null

    /**
     * Read through getMaxToOrder as 0 when null, so with the default start of 1.0 the step loop
     * never runs and unitListSteps holds one entry.
     */
    @SerializedName("maxToOrder")
    var mMaxToOrder: Int? = null

    @SerializedName("oosProduct")
    var oosProduct: Boolean? = false

    /**
     * Read through getQuantityIncrementValue as 1.0 when null; it is the step added on each pass
     * of the unitListSteps loop.
     */
    @SerializedName("weightIncrement")
    var weightIncrement: Double? = null

    @SerializedName("preorder")
    val preorder: Boolean? = null

    @SerializedName("offers")
    val offers: List<Offers>? = null

    @SerializedName("totalPrice")
    val totalPrice: Price? = null

    @SerializedName("subscriptionPrice")
    val subscriptionPrice: SubscriptionPrice? = null

    @SerializedName("\u00a7")
    val serviceProducts: List<String>? = null

    @SerializedName("availableForPickup")
    val availableForPickup: Boolean? = null

    /**
     * Non-null, unlike the other flags, so isFbc returns it without a fallback.
     */
    @SerializedName("isFBC")
    val mIsFBC: Boolean = false


    @SerializedName("isExpressProduct")
    val mIsExpressProduct: Boolean? = null

    @SerializedName("cashbackStickerVisible")
    val cashbackStickerVisible: Boolean? = null

    @SerializedName("isMarketplaceProduct")
    val isMarketplaceProduct: Boolean? = null

    @SerializedName("isSubstituted")
    val isSubstituted: Boolean? = null

    @SerializedName("isSubscribed")
    val isSubscribed: Boolean? = null

    @SerializedName("isSubscriptionProduct")
    val isSubscriptionProduct: Boolean? = null


    /**
     * Chooses the formatting in unitListSteps: decimal text when true, whole-number text
     * otherwise.
     */
    @SerializedName("isSoldByWeight")
    var mIsSoldByWeight: Boolean? = false

    override fun getProductId(): String? {
        return id
    }

    override fun getThumbnailImage(): String? {
        return imageUrl
    }

    override fun getName(): String? {
        return mName
    }

    override fun getBrandName(): String? {
        return mBrandName
    }

    override fun getPrice(): PriceContract? {
        return mPrice
    }

    override fun getStock(): StockContract? {
        return mStock
    }

    override fun getAmendableOrders(): List<ProductAmendableOrder>? {
        return mAmendableOrders
    }

    override fun getMainOffer(): MainOfferContract? {
        return mMainOffer
    }

    /**
     * Returns the same object as getMainOffer.
     */
    override fun getFirstOffer(): MainOfferContract? {
        return getMainOffer()
    }

    override fun getMaxToOrder(): Int {
        return mMaxToOrder ?: 0
    }

    override fun getCampaignName(): String? {
        return null
    }

    override fun getIsPreOrder(): Boolean {
        return preorder ?: false
    }

    override fun isOffer(): Boolean? {
        TODO("Not yet implemented")
    }

    override fun getSoldByWeight(): Boolean {
        return mIsSoldByWeight ?: false
    }

    override fun getProductType(): String? {
        return mProductType
    }

    /**
     * Always 1, because getMinimumQuantity is a constant; it does not depend on mMinToOrder.
     */
    override fun getQuantity(): Int {
        return getMinimumQuantity()
    }

    override fun isRecommendedProduct(): Boolean {
        return false
    }

    override fun getProductIdForCartService(): String {
        TODO("Not yet implemented")
    }

    override fun getQuantityType(): String {
        TODO("Not yet implemented")
    }

    override fun getTrackingRcs(): String {
        TODO("Not yet implemented")
    }

    override fun getShopId(): String {
        return ""
    }

    override fun getShopName(): String {
        return ""
    }

    override fun getCampaignId(): String? {
        return null
    }

    override fun getMinimumQuantity(): Int {
        return 1
    }

    /**
     * Same value as getMinimumToOrder, so a null mMinToOrder gives 1.0 here as well.
     */
    override fun getMinimumQuantityForWeight(): Double {
        return getMinimumToOrder()
    }

    override fun getMinimumToOrder(): Double {
        return mMinToOrder ?: 1.0
    }

    override fun getQuantityIncrementValue(): Double {
        return weightIncrement ?: 1.0
    }

    override fun getDiscountedMinBuyingValue(): String? {
        return null
    }

    /**
     * Returns "kilo" only when measure is present and equals "Kilo", ignoring case. Every other case, including null, gives "Piece".
     */
    override fun getUnitType(): String {
        return if (measure != null && measure.equals("Kilo", true)) {
            "kilo"
        } else {
            "Piece"
        }
    }

    override fun getMinBuyingValue(): String? {
        return null
    }

    override fun getBundlePrinoNix(langCode: String): Nothing? {
        return null
    }

    override fun isBundledProductItem(): Boolean {
        return false
    }

    override fun isBundleApplicableForDeliveryType(
        selectedOrderDeliveryMode: String?, bundleId: String?
    ): Boolean {
        return false
    }

    override fun getGonePayWithBnpl(): Boolean {
        return false
    }

    override fun setGonePayWithBnpl() {
    }

    override fun getPayWithBnplIcon(): Int {
        return 0
    }

    override fun setPayWithBnplIcon(it: Int) {
    }

    override fun getProductCode(): String {
        TODO("Not yet implemented")
    }

    override fun getProductIdForAnalytics(): String {
        TODO("Not yet implemented")
    }

    override fun getTrackingUrl(): TrackingUrlsContract? {
      return null
    }

    override fun getOfferId(): String {
        TODO("Not yet implemented")
    }

    override fun getAddToCartParams(): String {
        TODO("Not yet implemented")
    }

    override fun adId(): String {
        TODO("Not yet implemented")
    }

    override fun shippingPurchaseIndicator(): List<String>? {
        return super.shippingPurchaseIndicator()
    }

    override fun getProductCategoriesHierarchy(): String {
        TODO("Not yet implemented")
    }

    override fun getProductVariants(): String {
        TODO("Not yet implemented")
    }

    override fun getSize(): String {
        TODO("Not yet implemented")
    }

    override fun getSupplier(): String {
        TODO("Not yet implemented")
    }

    override fun getBulkMessage(): String {
        TODO("Not yet implemented")
    }

    override fun getYearOfWarranty(): String {
        TODO("Not yet implemented")
    }

    override fun isCashbackStickerVisible(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getMarketingDescText(): String {
        TODO("Not yet implemented")
    }

    override fun getWarrantyMessage(): String {
        TODO("Not yet implemented")
    }

    override fun getNature(): String {
        TODO("Not yet implemented")
    }

    override fun getNumberOfPoints(): Int {
        TODO("Not yet implemented")
    }

    /**
     * Each call runs the unitListSteps getter again and returns a newly built list.
     */
    override fun getUnitList(): List<UnitContract> {
        return unitListSteps
    }

    override fun isFbc(): Boolean? {
        return mIsFBC
    }

    override fun isCarrfourExpress(): Boolean {
        return mIsExpressProduct ?: false
    }


    override fun isSponsoreCarousel(): Boolean {
        return false
    }

    override fun getIsUpSell(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getUpSellProductId(): String {
        TODO("Not yet implemented")
    }

    override fun isMixNMatchBundle(): Boolean {
        return false
    }

    override fun isSponsored(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getCountryOrigin(): String {
        TODO("Not yet implemented")
    }
    /**
     * Builds the quantity choices from the minimum up to the maximum in increment steps; the
     * getter builds a new list on every read.
     */
    val unitListSteps: List<Unit>
        get() {
            val unitList = arrayListOf<Unit>()

            // For weight products, when isZeroValue accepts the increment's string form, the step
            // is forced to 0.0 and only the starting entry is produced.
            var stepIncrement = if (getSoldByWeight() && (getQuantityIncrementValue().toString().isZeroValue())) 0.0 else getQuantityIncrementValue()

            var counter = getMinimumToOrder()

            val initialQuantity = Unit()
            // quantity is truncated toward zero, so a weight minimum of 0.5 gives quantity 0 and
            // unitValue "0.5".
            initialQuantity.quantity = counter.toInt()
            if (getSoldByWeight()) {
                // Uses Double.toString here, so the first weight entry reads "1.0" while later
                // entries use two decimals, such as "1.50".
                initialQuantity.unitValue = counter.toString()
            } else {
                initialQuantity.unitValue = counter.toInt().toString()
            }
            unitList.add(initialQuantity)

            // A zero or negative step would never move counter past the maximum, so the list
            // returns here with only the starting entry.
            if (stepIncrement <= 0.0) return unitList
            // Example: minimum 1.0, step 1.0, max 3 gives 1, 2, 3. For weight, minimum 0.5, step
            // 0.25, max 1 gives "0.5", "0.75", "1.00".
            while (counter < getMaxToOrder()) {

                counter += stepIncrement

                val unit = Unit()
                // quantity is taken before the weight clamp below, from the unclamped counter.
                unit.quantity = counter.toInt()

                if (getSoldByWeight()) {
                    // Only the weight branch clamps. Setting counter to the max also makes the
                    // loop stop. A piece product with minimum 1, step 2 and max 4 therefore yields
                    // 1, 3, 5.
                    if (counter > getMaxToOrder()) {
                        counter = getMaxToOrder().toDouble()
                    }

                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // locale is.
                    unit.unitValue = String.format(Locale.ENGLISH, "%.2f", counter)
                } else {
                    unit.unitValue = counter.toInt().toString()
                }

                unitList.add(unit)
            }

            return unitList
        }

    override fun getCategory(): List<out CategoryContract> {
        TODO("Not yet implemented")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<ProductBuyAgain> {
        override fun createFromParcel(parcel: Parcel): ProductBuyAgain {
            parcel.readInt() // value is ignored
            return ProductBuyAgain()
        }

        override fun newArray(size: Int): Array<ProductBuyAgain?> {
            return arrayOfNulls(size)
        }
    }

}
