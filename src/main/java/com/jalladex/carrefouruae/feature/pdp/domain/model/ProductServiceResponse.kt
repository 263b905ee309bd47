/*
 * Presents the first product of the product service's JSON answer to the product page through
 * ProductContract. Nearly every getter reads that product, the current main offer or that offer's
 * first store, and falls back to product-level fields or fixed defaults when a value is missing.
 * The page stores its own state in transient fields through the setters: the selected offer, the
 * wish-list flag, visibility, the express and recommendation flags, tracking and pay-later values.
 * The getters hand that state back. Calling setMainOffer changes which offer the price, stock,
 * shop and delivery getters read. Parcelling writes the whole object as Gson JSON and reads it
 * back, so only the products list travels.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.base.feature.featuretoggle.CompetitiveAttribute
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductGalleryContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.StickerContract
import com.jalladex.carrefouruae.feature.pdp.domain.mapper.PdpPrinoNixToGeneralPrinoNixMapper
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Freshcuts
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.category.Category
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.jalladex.persistence.data.product.model.PrinoNix
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.jalladex.persistence.data.product.model.PromoVoucher
import com.jalladex.persistence.data.product.model.SnsData
import com.jalladex.persistence.data.product.model.Unit
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The product service's answer for a product page: the product (the first of products), with its
 * offers, pictures, technical details, badges and variants. The answer is the product the page
 * shows: the contract's members read the product's fields, its main offer (the first offer, or the
 * one the customer picked) and that offer's first store for price and stock. What the page sets
 * (the wish-list state, tracking, the express and recommendation flags) is kept beside it and is not
 * part of the answer.
 */
class ProductServiceResponse(
    @SerializedName("products") val products: List<Product>? = null
) : ProductContract, AcceptableResponse {

    /** One product of the answer, as the product service describes it. */
    data class Product(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("marketingMessage") val marketingMessage: String? = null,
        @SerializedName("brandName") val brandName: String? = null,
        @SerializedName("brandCode") val brandCode: String? = null,
        @SerializedName("brandMarketingMessage") val brandMarketingMessage: String? = null,
        @SerializedName("barCode") val barCode: String? = null,
        @SerializedName("productType") val productType: String? = null,
        @SerializedName("size") val size: String? = null,
        @SerializedName("supplier") val supplier: String? = null,
        @SerializedName("countryOrigin") val countryOrigin: String? = null,
        @SerializedName("nature") val nature: String? = null,
        @SerializedName("bulkMessage") val bulkMessage: String? = null,
        @SerializedName("yearOfWarranty") val yearOfWarranty: String? = null,
        @SerializedName("warrantyMessage") val warrantyMessage: String? = null,
        @SerializedName("numberOfPoints") val numberOfPoints: Int? = null,
        @SerializedName("measure") val measure: String? = null,
        @SerializedName("soldByWeight") val soldByWeight: Boolean? = null,
        @SerializedName("maxToOrder") val maxToOrder: Int? = null,
        @SerializedName("minimumWeightToOrder") val minimumWeightToOrder: Double? = null,
        @SerializedName("weightIncrement") val weightIncrement: Double? = null,
        @SerializedName("averageWeightByKg") val averageWeightByKg: Int? = null,
        @SerializedName("minBuyingValue") val minBuyingValue: String? = null,
        @SerializedName("discountedMinBuyingValue") val discountedMinBuyingValue: String? = null,
        @SerializedName("isPreOrder") val isPreOrder: Boolean? = null,
        @SerializedName("preOrderDescription") val preOrderDescription: String? = null,
        @SerializedName("deliveryTimeDescription") val deliveryTimeDescription: String? = null,
        @SerializedName("images") val images: List<Image>? = null,
        @SerializedName("classifications") val classifications: List<Classification>? = null,
        @SerializedName("offers") val offers: List<Offer>? = null,
        @SerializedName("categories") val categories: List<Category>? = null,
        @SerializedName("stock") val stock: StockIndicator? = null,
        @SerializedName("rating") val rating: Float? = null,
        @SerializedName("reviewCount") val reviewCount: Int? = null,
        @SerializedName("ingredients") val ingredients: String? = null,
        @SerializedName("allergyInformation") val allergyInformation: String? = null,
        @SerializedName("storageConditions") val storageConditions: String? = null,
        @SerializedName("safetyWarnings") val safetyWarnings: String? = null,
        @SerializedName("preparationAndUsage") val preparationAndUsage: String? = null,
        @SerializedName("freeDeliveryThreshold") val freeDeliveryThreshold: Double? = null,
        @SerializedName("cashbackPoints") val cashbackPoints: Double? = null,
        @SerializedName("cashbackStickerVisible") val cashbackStickerVisible: Boolean? = null,
        @SerializedName("genuineStock") val genuineStock: Boolean? = null,
        @SerializedName("promoVoucher") val promoVoucher: PromoVoucher? = null,
        @SerializedName("variantOptionsMatrix") val variantOptionsMatrix: VariantOptionsMatrix? = null,
        @SerializedName("freshcuts") val freshcuts: Freshcuts? = null,
        @SerializedName("isSnSAvailable") val isSnSAvailable: Boolean? = null,
        @SerializedName("isSampleProduct") val isSampleProduct: Boolean? = null,
        @SerializedName("badges") val badges: Badges? = null,
        @SerializedName("categoriesHierarchy") val categoriesHierarchy: String? = null,
        @SerializedName("productVariants") val productVariants: String? = null
    )

    /**
     * This has no backing field and is recomputed on every read, so Gson serialises only products.
     * A missing or empty list makes every product-backed getter return its null or default value.
     */
    private val product: Product?
        get() = products?.firstOrNull()

    /**
     * These fields are marked transient, so Gson skips them when the object is parcelled, and a
     * copy read back from a parcel does not keep them.
     */
    @Transient
    private var selectedOffer: MainOfferContract? = null
    @Transient
    private var inMyList: Boolean = false
    @Transient
    private var visible: Boolean = true
    @Transient
    private var express: Boolean = false
    @Transient
    private var recommended: Boolean = false
    @Transient
    private var trackingRcs: String = ""
    @Transient
    private var trackingUrlData: TrackingUrlsContract? = null
    @Transient
    private var gonePayWithBnpl: Boolean = false
    /**
     * Holds -1 until setPayWithBnplIcon stores a resource id.
     */
    @Transient
    private var payWithBnplIcon: Int = -1

    /** Every offer of the product, the main one first, as the offers list of the page shows them. */
    val allOffers: List<Offer>?
        get() = product?.offers

    /** The accidental damage cover the main offer sells with the product. */
    val accidentalServiceProductList: List<ServiceProduct>?
        get() = mainOfferModel()?.serviceProducts?.accidentalWarrantyList

    /** The promotion badges the server gives the product (festivals, campaigns, bundles). */
    val festivalPromoBadges: Badges?
        get() = product?.badges

    /**
     * Uses the selected offer only when it is an Offer. Any other MainOfferContract falls back to
     * the first offer, so price, stock, shop and delivery reads can then come from a different
     * offer than the one getMainOffer returns.
     */
    private fun mainOfferModel(): Offer? =
        (selectedOffer as? Offer) ?: product?.offers?.firstOrNull()

    // ---- CommonProductContract

    override fun getProductId(): String? = product?.id

    /**
     * The product id serves as product code, analytics id and cart id alike.
     */
    override fun getProductCode(): String? = product?.id

    override fun getProductIdForAnalytics(): String? = product?.id

    override fun getProductIdForCartService(): String? = product?.id

    override fun getOfferId(): String? = mainOffer?.code

    override fun getName(): String? = product?.name

    override fun getBrandName(): String? = product?.brandName

    override fun getThumbnailImage(): String? {
        val images = product?.images ?: return null
        // Prefers the first image whose format is plpThumbnail, ignoring case, and otherwise takes
        // the first image of any format. An empty image list gives null.
        return (images.firstOrNull { it.format.equals(PLP_THUMBNAIL, true) } ?: images.firstOrNull())?.url
    }

    override fun getProductType(): String? = product?.productType

    /**
     * The Offer's own price reading comes first; the main offer's contract price is used only when
     * that reading yields null.
     */
    override fun getPrice(): PriceContract? = mainOfferModel()?.getPrice() ?: mainOffer?.price

    /** The main offer's first store holds the offer's stock; without one, the product's own. */
    override fun getStock(): StockContract? {
        // Only the first store is read. When that store's quantity value is null, the
        // product-level stock indicator is returned instead of zero.
        val quantity = mainOfferModel()?.getStores()?.firstOrNull()?.quantity?.value
        return if (quantity != null) StockIndicator(null, quantity) else product?.stock
    }

    /**
     * Returns the page's selection as it is, even one that is not among the product's offers; with
     * nothing selected, it returns the first offer.
     */
    override fun getMainOffer(): MainOfferContract? = selectedOffer ?: product?.offers?.firstOrNull()

    override fun setMainOffer(mainOffer: MainOfferContract?) {
        selectedOffer = mainOffer
    }

    /** The offer that the cart adds: the seller's offer chosen on the page, else the first. */
    override fun getFirstOffer(): MainOfferContract? = mainOffer

    override fun getAmendableOrders(): List<ProductAmendableOrder>? = mainOffer?.amendableOrders

    override fun getQuantity(): Int = 0

    /**
     * Yields "Per kilo" for products sold by weight and "Per Piece" otherwise.
     */
    override fun getQuantityType(): String = "Per " + getUnitType()

    /**
     * Falls back to 10 when the answer has no maxToOrder.
     */
    override fun getMaxToOrder(): Int = product?.maxToOrder ?: DEFAULT_MAX_TO_ORDER

    /**
     * Rounds the minimum weight to a whole count, so 0.5 becomes 1 and 2.4 becomes 2.
     */
    override fun getMinimumQuantity(): Int = getMinimumToOrder().roundToInt()

    override fun getMinimumQuantityForWeight(): Double = getMinimumToOrder()

    /**
     * A missing minimum and a missing increment both default to 1.0, so a product sold by the
     * piece steps one at a time starting from one.
     */
    override fun getMinimumToOrder(): Double = product?.minimumWeightToOrder ?: 1.0

    override fun getQuantityIncrementValue(): Double = product?.weightIncrement ?: 1.0

    /**
     * A soldByWeight flag that is present wins even when false. Only when it is null does a
     * measure equal to "Kilo", in any case, mark the product as sold by weight.
     */
    override fun getSoldByWeight(): Boolean =
        product?.soldByWeight ?: product?.measure.equals(KILO, ignoreCase = true)

    override fun getUnitType(): String = if (getSoldByWeight()) "kilo" else "Piece"

    /**
     * The quantities the picker offers, from the minimum up to the maximum in steps of the
     * increment, stopping at the maximum; a product sold by weight shows two decimals.
     */
    override fun getUnitList(): List<Unit> {
        val units = ArrayList<Unit>()
        // With a zero or negative increment, value would never reach the maximum and the loop
        // would not end, so 1.0 is used instead.
        val step = getQuantityIncrementValue().takeIf { it > 0 } ?: 1.0
        var value = getMinimumToOrder()
        val max = getMaxToOrder().toDouble()
        // Example: minimum 1, step 2 and maximum 4 give values 1, 3, then 5 clamped to 4, so the
        // list is 1, 3, 4. A minimum above the maximum yields a single entry at the maximum.
        while (true) {
            val clamped = if (value > max) max else value
            units.add(Unit().apply {
                // The count is the whole part of the value, so a weighed 0.75 stores quantity 0
                // while its label reads "0.75".
                setQuantity(clamped.toInt())
                setUnitValue(
                    if (getSoldByWeight()) String.format(Locale.ENGLISH, "%.2f", clamped)
                    else clamped.toInt().toString()
                )
            })
            // The test runs on the unclamped value, so the maximum always ends the list and
            // appears exactly once.
            if (value >= max) break
            value += step
        }
        return units
    }

    override fun getMinBuyingValue(): String? = product?.minBuyingValue

    override fun getDiscountedMinBuyingValue(): String? = product?.discountedMinBuyingValue

    override fun getCampaignId(): String? = null

    override fun getCampaignName(): String? = null

    override fun getIsPreOrder(): Boolean = product?.isPreOrder ?: false

    /**
     * True only when the main offer has a code and a non-empty shop name that differs from the
     * product's supplier. An offer whose shop is the supplier itself counts as not an offer.
     */
    override fun isOffer(): Boolean = mainOffer?.code != null && !mainOffer?.shopName.isNullOrEmpty() &&
        mainOffer?.shopName != product?.supplier

    /**
     * Returns null when there is no main offer.
     */
    override fun isFbc(): Boolean? = mainOffer?.getisFbc()

    override fun isCarrfourExpress(): Boolean = express

    override fun isRecommendedProduct(): Boolean = recommended

    override fun isSponsored(): Boolean = false

    override fun isSponsoreCarousel(): Boolean = false

    /**
     * Passes no store id, so this mapping is not tied to any store.
     */
    override fun isMixNMatchBundle(): Boolean = getBundlePrinoNix(null)?.bundleInfo?.mixAndMatch == true

    override fun isCashbackStickerVisible(): Boolean = product?.cashbackStickerVisible ?: false

    override fun getIsUpSell(): Boolean = false

    override fun getUpSellProductId(): String? = null

    override fun getTrackingRcs(): String = trackingRcs

    override fun getTrackingUrl(): TrackingUrlsContract? = trackingUrlData

    override fun getShopId(): String? = mainOfferModel()?.getShopId()

    /**
     * Takes the offer's shop name first, unlike the warranty and origin getters, which prefer the
     * product's own field.
     */
    override fun getShopName(): String? = mainOffer?.shopName ?: product?.supplier

    /**
     * Maps the first badge typed exactly BUNDLE_CAMPAIGN for the given store id. When there is no
     * such badge, the mapper receives null.
     */
    override fun getBundlePrinoNix(storeId: String?): PrinoNix? =
        PdpPrinoNixToGeneralPrinoNixMapper(storeId).map(
            product?.badges?.promoBadgesList?.firstOrNull { it.type == BUNDLE_CAMPAIGN }
        )

    /**
     * Applies the same badge-type test as getBundlePrinoNix, without mapping the badge.
     */
    override fun isBundledProductItem(): Boolean =
        product?.badges?.promoBadgesList?.any { it.type == BUNDLE_CAMPAIGN } == true

    /**
     * A bundle applies when the main offer's store for the delivery type (a "DEFAULT" one also
     * counts for standard delivery) is among the bundle's enabled points of sale for that type, or,
     * without an enabled list, not among its disabled ones.
     */
    override fun isBundleApplicableForDeliveryType(deliveryTypeCategory: String?, storeId: String?): Boolean {
        // The badge check runs first, so a product without a bundle badge never reaches the store
        // and point-of-sale matching.
        if (!isBundledProductItem()) return false
        val bundleInfo = getBundlePrinoNix(storeId)?.bundleInfo
        // Standard delivery also accepts entries typed DEFAULT; any other delivery type must match
        // its own name, ignoring case.
        val standard = deliveryTypeCategory == DeliveryTypeCategory.STANDARD.value
        fun matches(type: String?) = deliveryTypeCategory.equals(type, ignoreCase = true) ||
            (standard && DEFAULT_TYPE.equals(type, ignoreCase = true))
        // The store used is the main offer's first store whose purchase indicator matches. If no
        // store matches, the bundle does not apply.
        val mainStoreId = mainOfferModel()?.getStores()?.firstOrNull { matches(it.purchaseIndicator) }?.id
            ?: return false
        val enabled = bundleInfo?.enabledPOS?.firstOrNull { matches(it.serviceType) }?.posList
        val disabled = bundleInfo?.disabledPOS?.firstOrNull { matches(it.serviceType) }?.posList
        // Example with main store "s1": an enabled list ["s1","s2"] gives true and ["s2"] gives
        // false. With no enabled list, a disabled list ["s1"] gives false and ["s2"] gives true.
        // With neither list the result is false. A non-empty enabled list decides on its own, and
        // the disabled list is then ignored.
        return when {
            !enabled.isNullOrEmpty() -> enabled.contains(mainStoreId)
            !disabled.isNullOrEmpty() -> !disabled.contains(mainStoreId)
            else -> false
        }
    }

    override fun getGonePayWithBnpl(): Boolean = gonePayWithBnpl

    override fun setGonePayWithBnpl() {
        // This only ever sets the flag to true; nothing in this class clears it again.
        gonePayWithBnpl = true
    }

    override fun getPayWithBnplIcon(): Int = payWithBnplIcon

    override fun setPayWithBnplIcon(bnplIconResourceId: Int) {
        payWithBnplIcon = bnplIconResourceId
    }

    /**
     * Both identifiers are always empty for a product page answer.
     */
    override fun getAddToCartParams(): String = ""

    override fun adId(): String = ""

    /**
     * Reads the delivery indicators of the offer chosen by mainOfferModel, which is not
     * necessarily the one getMainOffer returns.
     */
    override fun shippingPurchaseIndicator(): List<String>? =
        mainOfferModel()?.getPurchaseIndicators()?.delivery

    /**
     * A missing hierarchy or variants string comes back empty, never null.
     */
    override fun getProductCategoriesHierarchy(): String = product?.categoriesHierarchy.orEmpty()

    override fun getProductVariants(): String = product?.productVariants.orEmpty()

    override fun getSize(): String? = product?.size

    override fun getSupplier(): String? = product?.supplier

    override fun getBulkMessage(): String? = product?.bulkMessage

    override fun getYearOfWarranty(): String? = product?.yearOfWarranty

    override fun getMarketingDescText(): String? = product?.marketingMessage

    /**
     * The product's warranty message wins; the main offer's manufacturer message only fills in
     * when the product's is null.
     */
    override fun getWarrantyMessage(): String? = product?.warrantyMessage ?: mainOffer?.manufacturerWarrantyMessage

    override fun getNature(): String? = product?.nature

    override fun getNumberOfPoints(): Int = product?.numberOfPoints ?: 0

    /**
     * Same order for origin: the product's value first, then the main offer's origin.
     */
    override fun getCountryOrigin(): String? = product?.countryOrigin ?: mainOffer?.origin

    override fun getCategory(): List<Category>? = product?.categories

    // ---- ProductContract

    override fun getDescription(): String? = product?.description

    override fun getMMarketingMessage(): String? = product?.marketingMessage

    override fun getBrandCode(): String? = product?.brandCode

    override fun getBrandMarketingMessage(): String? = product?.brandMarketingMessage

    override fun getBarCode(): String? = product?.barCode

    /** The main offer's promise first, then the product's own. */
    override fun getDeliveryTimeDescription(): String? =
        mainOfferModel()?.getDeliveryTimeDescription() ?: product?.deliveryTimeDescription

    override fun getPreOrderDescription(): String? = product?.preOrderDescription

    override fun getOneQuantitySize(): String? = product?.size

    /**
     * Uses the same source and default as getMinimumToOrder, but is typed nullable.
     */
    override fun getMinQuantity(): Double? = product?.minimumWeightToOrder ?: 1.0

    override fun getAverageWeightByKg(): Int = product?.averageWeightByKg ?: 0

    override fun getEmptyString(): String = ""

    /** The pictures cut for the product page gallery. */
    override fun getGalleryList(): List<ProductGalleryContract> =
        product?.images.orEmpty().filter {
            // Keeps images whose format is pdp, ignoring case, and whose type is absent or
            // gallery. A pdp image of any other type is dropped.
            it.format.equals(PDP_FORMAT, true) && (it.imageType == null || it.imageType.equals(GALLERY, true))
        }

    override fun getRating(): Float = product?.rating ?: 0f

    override fun getReviewCount(): Int = product?.reviewCount ?: 0

    override fun getReviewList(): List<ReviewContract>? = null

    override fun getClassificationList(): List<ClassificationContract>? = product?.classifications

    override fun getCompetitiveAttributes(): CompetitiveAttribute? = null

    override fun getStickers(): List<StickerContract>? = null

    override fun getDietaryLifestyle(): List<DietaryContract>? = null

    override fun getDietaryPreference(): List<DietaryContract>? = null

    override fun getIngredients(): String? = product?.ingredients

    override fun getAllergyInformations(): String? = product?.allergyInformation

    override fun getStorageConditions(): String? = product?.storageConditions

    override fun getSafetyWarnings(): String? = product?.safetyWarnings

    override fun getPreparationAndUSage(): String? = product?.preparationAndUsage

    /**
     * The section shows when either the preparation text or the storage conditions is non-empty.
     */
    override fun showHowToUseSection(): Boolean =
        !product?.preparationAndUsage.isNullOrEmpty() || !product?.storageConditions.isNullOrEmpty()

    /** The offers other than the main one. */
    override fun getOtherOffers(): List<MainOfferContract>? {
        // The main offer is captured once so that every offer is compared with the same value.
        // Offers equal to it are removed; with no main offer, or one outside the list, every offer
        // is returned.
        val main = mainOffer
        return product?.offers?.filter { it != main }
    }

    override fun getServiceProductList(): List<ServiceProductContract>? = mainOfferModel()?.getServiceProductList()

    override fun getFreeShippingThreshold(): Double = product?.freeDeliveryThreshold ?: 0.0

    override fun getCashbackPoints(): Double = product?.cashbackPoints ?: 0.0

    override fun getGenuineStock(): Boolean = product?.genuineStock ?: false

    override fun getPromoVoucher(): PromoVoucher? = product?.promoVoucher

    override fun getSnsData(): SnsData? = null

    override fun isSnSAvailable(): Boolean = product?.isSnSAvailable ?: false

    override fun isSampleProduct(): Boolean = product?.isSampleProduct ?: false

    /**
     * True only when at least one customization is listed. With an empty or missing list the
     * product is not fresh-cut, although freshCut still returns the object.
     */
    override fun isFreshCut(): Boolean = product?.freshcuts?.customizations?.isNotEmpty() == true

    override fun freshCut(): Freshcuts? = product?.freshcuts

    override fun getVariantOptionsMatrix(): VariantOptionsMatrix? = product?.variantOptionsMatrix

    override fun isInMyList(): Boolean = inMyList

    override fun setInMyList(inMyList: Boolean) {
        this.inMyList = inMyList
    }

    override fun getVisibility(): Boolean = visible

    override fun setVisibility(visible: Boolean) {
        this.visible = visible
    }

    override fun setIsCarrfourExpress(isExpressProduct: Boolean) {
        express = isExpressProduct
    }

    override fun setIsRecommendedProduct(isRecommendedProduct: Boolean) {
        recommended = isRecommendedProduct
    }

    override fun setTrackingRcs(rcs: String?) {
        // A null rcs is stored as an empty string, so getTrackingRcs never returns null.
        trackingRcs = rcs.orEmpty()
    }

    override fun setProductTrackingUrlData(trackingUrlData: TrackingUrlsContract?) {
        this.trackingUrlData = trackingUrlData
    }

    // ---- Parcelable: the answer travels as its JSON; what the page set is not carried.

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The whole answer goes as one JSON string, which createFromParcel must read back with
        // Gson into the same class.
        parcel.writeString(Gson().toJson(this))
    }

    companion object {
        /**
         * The image format and type constants are compared ignoring case.
         */
        private const val PLP_THUMBNAIL = "plpThumbnail"
        private const val PDP_FORMAT = "pdp"
        private const val GALLERY = "gallery"
        /**
         * Compared with the product's measure, ignoring case.
         */
        private const val KILO = "Kilo"
        /**
         * Compared exactly, case included, with each badge's type.
         */
        private const val BUNDLE_CAMPAIGN = "BUNDLE_CAMPAIGN"
        /**
         * With standard delivery, stores and points of sale typed DEFAULT are counted as well.
         */
        private const val DEFAULT_TYPE = "DEFAULT"
        private const val DEFAULT_MAX_TO_ORDER = 10

        @JvmField
        val CREATOR: Parcelable.Creator<ProductServiceResponse> = object : Parcelable.Creator<ProductServiceResponse> {
            // Builds a fresh object from the JSON, so the page's setters must be called again on
            // the copy to restore the selected offer, flags and tracking.
            override fun createFromParcel(parcel: Parcel): ProductServiceResponse =
                Gson().fromJson(parcel.readString(), ProductServiceResponse::class.java)

            override fun newArray(size: Int): Array<ProductServiceResponse?> = arrayOfNulls(size)
        }
    }
}
