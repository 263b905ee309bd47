/*
 * Holds one product decoded from a JSON product response and serves it through ProductContract,
 * picking between several sources for the same fact: a V3 main offer, an older main offer, and
 * product-level fields such as mPrice and mStock. Most getters return a field or a default, but
 * some also rewrite their backing field when read, so reading can change state that is later
 * parceled. Bundle checks combine the "BUNDLE_CAMPAIGN" badge, the main offer's stores and the
 * enabled and disabled POS lists for a delivery type. Instances cross Android components as a
 * Parcelable whose reader and writer must keep the same field order, and the companion adds
 * sticker, quantity and price formatting helpers that depend on text direction and country
 * settings.
 */
package com.jalladex.carrefouruae.feature.home.remote.model.apigee

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.country.CountryConfigHelper
import app.common.image.PriceFormatter
import app.readwrite.booleanOrFalse
import app.ui.util.LocalizedStrings
import logging.Logger
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.data.model.productv3.Category as Categories
import com.jalladex.carrefouruae.data.model.productv3.Category
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.data.model.productv3.MainOfferV3
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ClassificationContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ReviewContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ServiceProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.mapper.PdpPrinoNixToGeneralPrinoNixMapper
import com.jalladex.carrefouruae.feature.pdp.domain.model.Badges
import com.jalladex.carrefouruae.feature.pdp.domain.model.Classification
import com.cysanex.base.feature.featuretoggle.CompetitiveAttribute
import com.jalladex.carrefouruae.feature.pdp.domain.model.Image
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer
import com.jalladex.carrefouruae.feature.pdp.domain.model.Store
import com.jalladex.carrefouruae.feature.pdp.domain.model.VariantOptionsMatrix
import com.jalladex.carrefouruae.feature.pdp.domain.model.freshcut.Freshcuts
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.checkout.product.SelectedVariants
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.DietaryContract
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.PriceContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.jalladex.persistence.data.product.contract.StockContract
import com.jalladex.persistence.data.product.contract.TrackingUrlsContract
import com.jalladex.persistence.data.product.model.AvailableProductVariants
import com.jalladex.persistence.data.product.model.PosOfferInfo
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.jalladex.persistence.data.product.model.PrinoNix
import com.jalladex.persistence.data.product.model.PromoVoucher
import com.jalladex.persistence.data.product.model.SnsData
import com.jalladex.persistence.data.product.model.Unit
import com.cysanex.base.R
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.ProductPriceHelper
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.StringUtils2
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import flavour.SupplierFlavour
import session.AppSession
import language.LanguageProvider
import shipping.shippingPurchaseIndicators
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Unknown JSON properties are ignored for Jackson, and Gson maps keys through SerializedName. The
 * parcel constructor and writeToParcel below carry a fixed subset of the fields in matching order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class Product() : ProductContract, AcceptableResponse {

    /**
     * Returned by getBarCode and productBarCode. It is not written to the parcel, so it is null
     * after a round trip.
     */
    @SerializedName("ean")
    private var barCode: String? = null

    /**
     * Stored by setPayWithBnplIcon and returned unchanged by getPayWithBnplIcon; 0 until a
     * resource id is set.
     */
    private var bnpIconResourceId: Int = 0

    var isCloudFlare: Boolean = false

    @SerializedName("availableForPickup")
    var mAvailableForPickup: Boolean? = null

    @SerializedName("baseOptions")
    var mBaseOptions: List<Any>? = null

    @SerializedName("cashbackPoints")
    var mCashbackPoints: Double? = null

    /**
     * Only setGonePayWithBnpl changes it, and it sets it to true; no code here sets it back to
     * false.
     */
    private var mGonePayWithBnpl = false

    var mIsRecommendedProduct: Boolean = false

    @SerializedName("isSubstituted")
    private var mIsSubstituted: Boolean = false

    var mIsUpSell: Boolean = false

    /**
     * One of two offer slots. setMainOffer clears both and fills at most one. getPrice, getStock,
     * getOfferId, getProductId and isOffer check this slot before mMainOfferV3, while getMainOffer
     * prefers mMainOfferV3.
     */
    @SerializedName("mainOffer")
    var mMainOffer: MainOffer? = null

    var mMainOfferV3: MainOfferV3? = null

    @SerializedName("measure")
    var mMeasure: String? = null

    @SerializedName("minimumWeightToOrder")
    var mMinimumWeightToOrder: Double? = null

    @SerializedName("multidimensional")
    var mMultidimensional: Boolean? = null

    @SerializedName("nature")
    var mNature: String? = null

    @SerializedName("preorderDescription")
    var mPreOrderDescription: String? = null

    /**
     * The setter is private and nothing here assigns the field, so it changes only through
     * deserialization; getIsPreOrder reads null as false.
     */
    @SerializedName("preorder")
    var mPreorder: Boolean? = null
        private set

    @SerializedName("priceRange")
    var mPriceRange: PriceRange? = null

    @SerializedName("purchasable")
    var mPurchasable: Boolean? = null

    @SerializedName("reviews")
    var mReviews: List<Review>? = null

    @SerializedName("size")
    var mSize: String? = null

    @SerializedName("summary")
    var mSummary: String? = null

    var mUpSellProductId: String? = null

    @SerializedName("volumePrices")
    var mVolumePrices: List<Any>? = null

    @SerializedName("warranty")
    var mWarranty: Boolean? = null

    @SerializedName("weightIncrement")
    var mWeightIncrement: Double? = null

    /**
     * Fallback display name: getName returns it only when the onlineName value in mName is null or
     * empty.
     */
    @SerializedName("name")
    private var mediatorName: String? = null

    @SerializedName("freeInstallation")
    var mfreeInstallation: Boolean? = null

    @SerializedName("onDemand")
    var monDemand: Boolean? = null

    @SerializedName("productTypeDM51")
    private var productVariants: String? = null

    @SerializedName("rating")
    private var rating: Float = 0.toFloat()

    var sellerImageUrl: String? = null

    var sellerTitle: String? = null

    var totalResult: Int? = null

    /**
     * getSoldByWeight does not read this field; it compares mMeasure with "Kilo". The parcel
     * constructor stores the sold-by-weight byte here, so after a restore this field is non-null.
     */
    @SerializedName("soldByWeight")
    var mSoldByWeight: Boolean? = false

    /**
     * getNumberOfPoints reads null as 0. offerTypeString uses that count to decide on the "share"
     * sticker.
     */
    @SerializedName("numberOfPoints")
    var mNumberOfPoints: Int? = 0

    val NONFOOD = "NONFOOD"

    /**
     * Image format that getThumbnailImage matches case-insensitively before it falls back to the
     * first image.
     */
    val PLP_THUMBNAIL = "plpThumbnail"

    /**
     * Computed once per instance, when the object is built, by lowercasing the supplier name with
     * Locale.ROOT. sellerNotCarrefour compares offer shop codes against it case-sensitively, so a
     * shop code in another letter case counts as a different seller.
     */
    val SELLER_CARREFOUR: String = SupplierFlavour().getSupplierName().lowercase(Locale.ROOT)

    var isVisible: Boolean = true

    /**
     * Set only through setTrackingRcs, which ignores null, so it keeps the last non-null value it
     * was given; it starts empty.
     */
    private var rcs: String = ""

    private var indexInList: Int = -1

    /**
     * Built on first access from clickTrackingURL and then cached. A null URL yields null, and a
     * later change to clickTrackingURL does not rebuild the cached object.
     */
    private val trackingUrlObj: ApigeeProductTrackableUrlImpl? by lazy {
        clickTrackingURL?.let { ApigeeProductTrackableUrlImpl(it) }
    }

    @SerializedName("bulkMessage")
    var mBulkMessage: String? = null

    /**
     * getProductCode returns it. It is the first choice in getProductIdForAnalytics and
     * getProductIdForCartService, with prodId as the fallback.
     */
    @SerializedName("code")
    var productCodeId: String? = null

    @SerializedName("productId")
    var prodId: String? = null

    /**
     * Each call to getThumbnailImage overwrites it with the first image URL, and it is parceled
     * exactly as it stands at write time.
     */
    var mImage: String? = null

    var mQuantity: Int = 0

    @SerializedName("averageRating")
    var mAverageRating: Float = 0f

    /**
     * getReviewCount reads null as 0, and writeToParcel stores that count, so a null count comes
     * back as 0.
     */
    @SerializedName("numberOfReviews")
    var mNumberOfReviews: Int? = null

    @SerializedName("onlineName")
    var mName: String? = null

    /**
     * getQuantityType rebuilds it as "Per " plus the unit type on every call, so a decoded or
     * restored value is replaced as soon as it is read.
     */
    var mQuantityType: String? = null

    @SerializedName("unitType")
    var mUnitType: String? = null

    @SerializedName("description")
    var mDescription: String? = null

    /**
     * Replaced with mSize whenever getOneQuantitySize runs.
     */
    var mOneQuantitySize: String? = null

    @SerializedName("countryOrigin")
    var mCountryOrigin: String? = null

    @SerializedName("storageConditions")
    private var storageConditions: String? = null

    @SerializedName("preparationAndUSage")
    private var preparationAndUSage: String? = null

    @SerializedName("brandMarketingMessage")
    private var brandMarketingMessage: String? = null

    @SerializedName("safetyWarnings")
    private var safetyWarnings: String? = null

    /**
     * Null means a ceiling of 10 in getMaxToOrder. Because the parcel stores getMaxToOrder(), a
     * null value comes back as 10.
     */
    @SerializedName("maxToOrder")
    var mMaxToOrder: Int? = null

    /**
     * The parcel reader puts the written minimum here, but getMinimumToOrder reads
     * mMinimumWeightToOrder instead, defaulting to 1.0.
     */
    var mMinimumToOrder: Double = 0.0

    /**
     * getQuantityIncrementValue refreshes this copy from mWeightIncrement, which defaults to 1.0.
     */
    var mQuantityIncrementValue: Double? = null

    @SerializedName("variantOptionsMatrix")
    var variantOptionsMatrixData: VariantOptionsMatrix? = null

    @SerializedName("price")
    var mPrice: Price? = null

    @SerializedName("freeDelivery")
    var mFreeDelivery: Boolean? = null

    @SerializedName("classifications")
    var mClassifications: List<Classification>? = null

    @SerializedName("categories")
    var mCategories: List<Category>? = null

    @SerializedName("stickers")
    var mStickers: List<Sticker>? = null

    @SerializedName("images")
    var mImages: List<Image>? = null

    @SerializedName("averageWeightByKg")
    var mAverageWeightByKg: Int = 0

    /**
     * Fallback stock. getStock uses it only when neither offer slot has a quantity, while
     * isOutOfStock reads it directly.
     */
    @SerializedName("stock")
    var mStock: Stock? = null

    @SerializedName("productType")
    var mProductType: String? = null

    @SerializedName("supplier")
    var mSupplier: String? = null

    @SerializedName("brandName")
    var mBrandName: String? = null

    @SerializedName("yearOfWarranty")
    var mYearOfWarranty: String? = null

    @SerializedName("warrantyMessage")
    var mWarrantyMessage: String? = null

    @SerializedName("genuineStock")
    var mGenuineStock: Boolean = false

    @SerializedName("deliveryTimeDescription")
    var mDeliveryTimeDescription: String? = null

    @SerializedName("serviceProducts")
    var mServiceProducts: List<ServiceProduct>? = null

    @SerializedName("offers")
    private var otherOffers: List<MainOffer>? = null

    var mIsSelected: Boolean = false

    var mSelectedPosition: Int = 0

    /**
     * Favourite flag switched by setInMyList. It is parceled as one byte.
     */
    @SerializedName("isLoved")
    private var mIsInMyList: Boolean = false

    @SerializedName("cashbackStickerVisible")
    var mCashbackStickerVisible: Boolean? = null

    /**
     * getFreeShippingThreshold reads null as 0.0, and the parcel stores that number, so null is
     * not preserved.
     */
    @SerializedName("freeDeliveryThreshold")
    private var freeShippingThreshold: Double? = null

    @SerializedName("marketingText")
    var mMarketingText: String? = null

    @SerializedName("url")
    private var url: String? = null

    /**
     * Filled here only by the parcel reader. getAddToCartParams passes it through
     * StringUtils.getNonNullString.
     */
    private var addToCartParams: String? = null

    @SerializedName("ingredients")
    private var ingredients: String? = null

    @SerializedName("allergyAdvice")
    private var allergyInformations: String? = null

    @SerializedName("isExpressProduct")
    private var isExpressProduct: Boolean = false

    @SerializedName("isFBC")
    private var isFBC: Boolean = false

    /**
     * Source text for trackingUrlObj, read once when that lazy value is first used.
     */
    @SerializedName("clickTrackingURL")
    private var clickTrackingURL: String? = null

    @SerializedName("clickUrl")
    private var clickUrl: String? = null

    @SerializedName("availableVariants")
    private var availableVariants: List<AvailableProductVariants>? = null

    @SerializedName("selectedVariantInfo")
    internal var selectedVariantInfo: List<SelectedVariants>? = null

    @SerializedName("promoVoucher")
    var mPromoVoucher: PromoVoucher? = null

    @SerializedName("amendableOrders")
    var mAmendableOrders: List<ProductAmendableOrder>? = null

    /**
     * The JSON key is spelled "productCategoriesHearchi". getProductCategoriesHierarchy returns ""
     * for null.
     */
    @SerializedName("productCategoriesHearchi")
    private var productCategoriesHierarchy: String? = null

    /**
     * Entries in promoBadgesList of type "BUNDLE_CAMPAIGN" drive isBundledProductItem,
     * getBundlePrinoNix and the delivery-type bundle checks.
     */
    @SerializedName("badges")
    var badges: Badges? = null

    /**
     * isFreshCut is true only when this object has a non-empty customizations list.
     */
    @SerializedName("freshcuts")
    var freshcuts: Freshcuts? = null

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side without the other shifts every later read. Nullable numbers were written
     * as plain values, so they come back non-null. Fields that are not written, such as barCode,
     * mMeasure and both offer slots, keep their declared defaults.
     */
    constructor(parcel: Parcel) : this() {
        mBulkMessage = parcel.readString()
        productCodeId = parcel.readString()
        prodId = parcel.readString()
        mImage = parcel.readString()
        mQuantity = parcel.readInt()
        mAverageRating = parcel.readFloat()
        mNumberOfReviews = parcel.readInt()
        mName = parcel.readString()
        mQuantityType = parcel.readString()
        mUnitType = parcel.readString()
        mDescription = parcel.readString()
        mOneQuantitySize = parcel.readString()
        mCountryOrigin = parcel.readString()
        storageConditions = parcel.readString()
        preparationAndUSage = parcel.readString()
        brandMarketingMessage = parcel.readString()
        safetyWarnings = parcel.readString()
        mMaxToOrder = parcel.readInt()
        mMinimumToOrder = parcel.readDouble()
        mQuantityIncrementValue = parcel.readDouble()
        variantOptionsMatrixData = parcel.readParcelable<VariantOptionsMatrix>(VariantOptionsMatrix::class.java.classLoader)
        mPrice = parcel.readParcelable<Price>(Price.CREATOR.javaClass.classLoader)
        // Booleans travel as one byte each, where any non-zero value means true.
        mSoldByWeight = parcel.readByte().toInt() != 0
        mFreeDelivery = parcel.readByte().toInt() != 0
        mClassifications = parcel.createTypedArrayList(Classification.CREATOR)
        mCategories = parcel.createTypedArrayList(Category.CREATOR)
        mStickers = parcel.createTypedArrayList(Sticker.CREATOR)
        mImages = parcel.createTypedArrayList(Image.CREATOR)
        mAverageWeightByKg = parcel.readInt()
        mStock = parcel.readParcelable<Stock>(Stock::class.java.classLoader)
        mProductType = parcel.readString()
        mSupplier = parcel.readString()
        mBrandName = parcel.readString()
        mYearOfWarranty = parcel.readString()
        mWarrantyMessage = parcel.readString()
        mGenuineStock = parcel.readByte().toInt() != 0
        mDeliveryTimeDescription = parcel.readString()
        mServiceProducts = parcel.createTypedArrayList(ServiceProduct.CREATOR)
        otherOffers = parcel.createTypedArrayList(MainOffer.CREATOR)
        mIsSelected = parcel.readByte().toInt() != 0
        mSelectedPosition = parcel.readInt()
        mIsInMyList = parcel.readByte().toInt() != 0
        mCashbackStickerVisible = parcel.readByte().toInt() != 0
        mNumberOfPoints = parcel.readInt()
        freeShippingThreshold = parcel.readDouble()
        mMarketingText = parcel.readString()
        url = parcel.readString()
        addToCartParams = parcel.readString()
        ingredients = parcel.readString()
        allergyInformations = parcel.readString()
        isExpressProduct = parcel.readByte().toInt() != 0
        isFBC = parcel.readByte().toInt() != 0

        mPrice?.isMarketPlace = mMainOffer?.price == null

        // Reading resumes in the writer's order, with clickTrackingURL directly after the isFBC
        // byte, so the remaining strings, lists and parcelables stay aligned.
        clickTrackingURL = parcel.readString()
        clickUrl = parcel.readString()
        availableVariants = parcel.createTypedArrayList(AvailableProductVariants.CREATOR)
        selectedVariantInfo = parcel.createTypedArrayList(SelectedVariants.CREATOR)
        mPromoVoucher = parcel.readParcelable<PromoVoucher>(PromoVoucher::class.java.classLoader)
        mAmendableOrders = parcel.createTypedArrayList(ProductAmendableOrder.CREATOR)
        productCategoriesHierarchy = parcel.readString()
        badges = parcel.readParcelable<Badges>(Badges::class.java.classLoader)
        freshcuts = parcel.readParcelable<Freshcuts>(Freshcuts::class.java.classLoader)
    }

    /**
     * returns if bundle campaign applicable for
     * given delivery type and here will check
     * delivery type of mainOffer stores and then check enabled/disabledPOS list
     */
    private fun checkBundleApplicability(deliveryTypeCategory: String?, storeId: String?): Boolean {
        // Badge data for the given store. With no "BUNDLE_CAMPAIGN" badge the mapper receives
        // null.
        val prinoNix = getBundlePrinoNix(storeId)
        val bundleInfo = prinoNix?.bundleInfo
        // Only an Offer supplies stores here. Any other main-offer type leaves storeList null,
        // which makes the final result false.
        val offer = getMainOffer()
        val storeList =
                if (offer != null && offer is Offer) {
                    offer.stores
                } else {
                    null
                }

        val isStandardDelivery = deliveryTypeCategory == DeliveryTypeCategory.STANDARD.value
        // For standard delivery, a store or POS entry matches either the requested delivery type
        // or "DEFAULT", comparing case-insensitively.
        val mainOfferStoreMatchCriteria: ((Store) -> Boolean) =
            {
                deliveryTypeCategory.equals(it.purchaseIndicator, ignoreCase = true) ||
                        "DEFAULT".equals(it.purchaseIndicator, ignoreCase = true)
            }

        val enabledPOSMatchCriteria: ((PosOfferInfo) -> Boolean) = {
            deliveryTypeCategory.equals(it.serviceType, ignoreCase = true) ||
                    "DEFAULT".equals(it.serviceType, ignoreCase = true)
        }

        // The triple holds the matched main-offer store id, the enabled POS list and the disabled
        // POS list, each taken from the first matching entry. Non-standard delivery types match
        // only their own type and never "DEFAULT".
        val standardCriteria =
                when {
                    isStandardDelivery -> {
                        Triple(
                                storeList?.firstOrNull(mainOfferStoreMatchCriteria)?.id,
                                bundleInfo?.enabledPOS?.firstOrNull(enabledPOSMatchCriteria)?.posList,
                                bundleInfo?.disabledPOS?.firstOrNull(enabledPOSMatchCriteria)?.posList
                        )
                    }
                    else -> {
                        val matchResult: ((PosOfferInfo) -> Boolean) = {
                            deliveryTypeCategory.equals(it.serviceType, ignoreCase = true)
                        }
                        Triple(
                                storeList?.firstOrNull {
                                    deliveryTypeCategory.equals(it.purchaseIndicator, ignoreCase = true)
                                }?.id,
                                bundleInfo?.enabledPOS?.firstOrNull { matchResult(it) }?.posList,
                                bundleInfo?.disabledPOS?.firstOrNull { matchResult(it) }?.posList
                        )
                    }
                }

        // No matched store gives false. A non-empty enabled list requires the store to be in it;
        // otherwise a non-empty disabled list requires the store to be absent; with both lists
        // empty or missing, the result is false. For store "S1": enabled ["S1","S2"] gives true;
        // enabled empty with disabled ["S1"] gives false; disabled ["S2"] gives true.
        return standardCriteria.first?.let { mainStoreId ->
            when {
                standardCriteria.second?.isNotEmpty().booleanOrFalse() ->
                    standardCriteria.second?.contains(mainStoreId).booleanOrFalse()
                standardCriteria.third?.isNotEmpty().booleanOrFalse() ->
                    !standardCriteria.third?.contains(mainStoreId).booleanOrFalse()
                else -> false
            }
        } ?: false
    }

    /**
     * Builds a stock from an offer quantity. Anything below 1 is "outofstock": 0 gives outofstock
     * with quantity 0, and 3 gives instock with quantity 3.
     */
    private fun getMPStock(quantity: Int): StockContract {
        if (quantity < 1) {
            return Stock("outofstock", quantity)
        }
        return Stock("instock", quantity)
    }

    /**
     * True only for a non-null shop code that differs from SELLER_CARREFOUR. A null shop code is
     * treated like the house seller.
     */
    private fun sellerNotCarrefour(contract: MainOfferContract): Boolean {
        return contract.shopCode != null && contract.shopCode != SELLER_CARREFOUR
    }

    override fun adId(): String {
        return ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun freshCut(): Freshcuts? {
        return freshcuts
    }

    val accidentalServiceProductList: List<ServiceProductContract>?
        get() = null

    override fun getAddToCartParams(): String {
        return StringUtils.getNonNullString(addToCartParams)
    }

    override fun getAllergyInformations(): String? {
        return allergyInformations
    }

    override fun getAmendableOrders(): List<ProductAmendableOrder>? {
        return mAmendableOrders
    }

    override fun getAverageWeightByKg(): Int {
        return mAverageWeightByKg
    }

    override fun getBarCode(): String? {
        return barCode
    }

    override fun getBrandCode(): String? {
        return null
    }

    override fun getBrandMarketingMessage(): String? {
        return brandMarketingMessage
    }

    override fun getBrandName(): String? {
        return mBrandName
    }

    override fun getBulkMessage(): String? {
        return mBulkMessage
    }

    /**
     * returns bundlePrinoNix for given storeId
     */
    override fun getBundlePrinoNix(storeId: String?): PrinoNix? {
        // Maps the first "BUNDLE_CAMPAIGN" badge, or null when there is none, through a mapper
        // bound to storeId. isMixNMatchBundle calls this with a null store id.
        return PdpPrinoNixToGeneralPrinoNixMapper(storeId).map(
                badges?.promoBadgesList?.firstOrNull { it.type == "BUNDLE_CAMPAIGN" }
        )
    }

    override fun getCampaignId(): String? {
        return null
    }

    override fun getCampaignName(): String? {
        return null
    }

    override fun getCashbackPoints(): Double {
        return mCashbackPoints ?: 0.0
    }

    override fun getCategory(): List<Category>? {
        return mCategories
    }

    override fun getClassificationList(): List<ClassificationContract>? {
        return mClassifications
    }

    override fun getCompetitiveAttributes(): CompetitiveAttribute? {
        return null
    }

    override fun getCountryOrigin(): String? {
        return mCountryOrigin
    }

    override fun getDeliveryTimeDescription(): String? {
        return mDeliveryTimeDescription
    }

    override fun getDescription(): String? {
        return mDescription
    }

    override fun getDietaryLifestyle(): List<DietaryContract>? {
        return null
    }

    override fun getDietaryPreference(): List<DietaryContract>? {
        return null
    }

    override fun getDiscountedMinBuyingValue(): String? {
        return null
    }

    override fun getEmptyString(): String {
        return ""
    }

    override fun getFirstOffer(): MainOfferContract? {
        return getMainOffer()
    }

    override fun getFreeShippingThreshold(): Double {
        return freeShippingThreshold ?: 0.0
    }

    /**
     * Keeps, in list order, the images whose format is "pdp" and whose imageType is "gallery",
     * both case-insensitive. Null or empty images give an empty list.
     */
    override fun getGalleryList(): List<Image> {
        val list = ArrayList<Image>()
        if (mImages.isNullOrEmpty()) {
            return emptyList()
        }

        mImages?.let {
            for (image in it) {
                if (image.format.equals("pdp", true) && image.imageType.equals("gallery", true)) {
                    list.add(image)
                }
            }
        }

        return list
    }

    override fun getGenuineStock(): Boolean {
        return mGenuineStock
    }

    override fun getGonePayWithBnpl(): Boolean {
        return mGonePayWithBnpl
    }

    override fun getIngredients(): String? {
        return ingredients
    }

    override fun getIsPreOrder(): Boolean {
        return mPreorder ?: false
    }

    override fun getIsUpSell(): Boolean {
        return mIsUpSell
    }

    override fun getMMarketingMessage(): String? {
        return mMarketingText
    }

    /**
     * Returns mMainOfferV3 when it is set, otherwise mMainOffer. getFirstOffer, getShopName and
     * checkBundleApplicability all go through here.
     */
    override fun getMainOffer(): MainOfferContract? {
        if (mMainOfferV3 != null) {
            return mMainOfferV3
        }
        return mMainOffer
    }

    override fun getMarketingDescText(): String? {
        return mMarketingText
    }

    override fun getMaxToOrder(): Int {
        return mMaxToOrder ?: 10
    }

    override fun getMinBuyingValue(): String? {
        return null
    }

    override fun getMinQuantity(): Double? {
        return 0.0
    }

    /**
     * Rounds the minimum with roundToInt, so 0.5 becomes 1, 1.4 becomes 1 and 2.5 becomes 3.
     */
    override fun getMinimumQuantity(): Int {
        return getMinimumToOrder().roundToInt()
    }

    override fun getMinimumQuantityForWeight(): Double {
        return getMinimumToOrder()
    }

    /**
     * A null mMinimumWeightToOrder means 1.0. This value is also the first step of unitListSteps.
     */
    override fun getMinimumToOrder(): Double {
        return mMinimumWeightToOrder ?: 1.0
    }

    /**
     * An empty name counts the same as null, so an empty onlineName falls through to name. A
     * product with neither name returns "".
     */
    override fun getName(): String? {
        if (!mName.isNullOrEmpty()) {
            return mName
        }
        if (!mediatorName.isNullOrEmpty()) {
            return mediatorName
        }
        return ""
    }

    override fun getNature(): String? {
        return mNature
    }

    override fun getNumberOfPoints(): Int {
        return mNumberOfPoints ?: 0
    }

    /**
     * Only an offer from another seller yields an id. mMainOffer is checked first, then
     * mMainOfferV3; a house-seller offer, or one with no product code, falls through to "".
     */
    override fun getOfferId(): String {
        var offerIdVal: String? = null
        var offerIdValV3: String? = null
        if (mMainOffer != null) {
            offerIdVal = if (sellerNotCarrefour(mMainOffer!!)) mMainOffer!!.productCode else null
        }
        if (mMainOfferV3 != null) {
            offerIdValV3 = if (sellerNotCarrefour(mMainOfferV3!!)) mMainOfferV3!!.productCode else null
        }
        return offerIdVal ?: offerIdValV3 ?: ""
    }

    /**
     * Copies mSize into mOneQuantitySize on every call, so the value returned is always the
     * decoded size.
     */
    override fun getOneQuantitySize(): String? {
        mOneQuantitySize = mSize
        return mOneQuantitySize
    }

    override fun getOtherOffers(): List<MainOffer>? {
        return otherOffers
    }

    override fun getPayWithBnplIcon(): Int {
        return bnpIconResourceId
    }

    fun getPdpPreviewImage(): String? {
        if (mImages.isNullOrEmpty()) {
            return null
        }
        val pdpPreviewImage = mImages?.firstOrNull { it.format.equals("pdpPreview") }
        return pdpPreviewImage?.image
    }

    override fun getPreOrderDescription(): String? {
        return mPreOrderDescription
    }

    override fun getPreparationAndUSage(): String? {
        return preparationAndUSage
    }

    /**
     * Price order: mMainOffer's price, then mMainOfferV3's price, then the product-level mPrice.
     */
    override fun getPrice(): PriceContract? {
        val price = mMainOffer?.price
        if (price != null)
            return price
        val priceV3 = mMainOfferV3?.price
        if (priceV3 != null)
            return priceV3
        return mPrice
    }

    val productBarCode: String?
        get() = barCode

    override fun getProductCategoriesHierarchy(): String {
        return productCategoriesHierarchy ?: ""
    }

    override fun getProductCode(): String? {
        return productCodeId
    }

    /**
     * A product code from another seller's offer wins; otherwise productCodeId is used, then
     * prodId. For example, an offer from shop "shopA" with code "P9" returns "P9" even when
     * productCodeId is set.
     */
    override fun getProductId(): String? {
        mMainOffer?.let {
            if (sellerNotCarrefour(it)) {
                val code = it.productCode
                if (code != null) return code
            }
        }

        mMainOfferV3?.let {
            if (sellerNotCarrefour(it)) {
                val code = it.productCode
                if (code != null) return code
            }
        }

        return productCodeId ?: prodId
    }

    /**
     * Ignores both offer slots, unlike getProductId, so a product sold by another seller still
     * reports its own code here.
     */
    override fun getProductIdForAnalytics(): String? {
        return productCodeId ?: prodId
    }

    override fun getProductIdForCartService(): String? {
        return productCodeId ?: prodId
    }

    override fun getProductType(): String? {
        // Rewrites any letter case of "nonfood" to "NONFOOD" in the field itself, so later reads
        // and the parcel see the upper-case spelling.
        if (mProductType.equals(NONFOOD, true)) {
            mProductType = "NONFOOD"
        }
        return mProductType
    }

    override fun getProductVariants(): String {
        return productVariants ?: ""
    }

    override fun getPromoVoucher(): PromoVoucher? {
        return mPromoVoucher
    }

    override fun getQuantity(): Int {
        return mQuantity
    }

    /**
     * Reads mWeightIncrement, defaulting to 1.0, and copies the result into
     * mQuantityIncrementValue on each call.
     */
    override fun getQuantityIncrementValue(): Double {
        val quantityIncrementValueV2 = mWeightIncrement ?: 1.0
        mQuantityIncrementValue = quantityIncrementValueV2
        return quantityIncrementValueV2
    }

    override fun getQuantityType(): String? {
        // Rebuilt on each call as "Per kilo" or "Per Piece", depending on getUnitType.
        mQuantityType = "Per " + getUnitType()
        return mQuantityType
    }

    override fun getRating(): Float {
        return mAverageRating
    }

    override fun getReviewCount(): Int {
        return mNumberOfReviews ?: 0
    }

    override fun getReviewList(): List<ReviewContract>? {
        return mReviews
    }

    override fun getSafetyWarnings(): String? {
        return safetyWarnings
    }

    override fun getServiceProductList(): List<ServiceProductContract>? {
        return mServiceProducts
    }

    override fun getShopId(): String {
        return ""
    }

    override fun getShopName(): String? {
        // Uses the shop name of whichever offer getMainOffer returns. It falls back to mSupplier
        // when there is no offer or the offer's shop name is null.
        return getMainOffer()?.shopName ?: getSupplier()
    }

    override fun getSize(): String? {
        return mSize
    }

    override fun getSnsData(): SnsData? {
        return null
    }

    /**
     * Only an mMeasure of exactly "Kilo" counts. getUnitType also accepts other letter cases, so
     * "kilo" gives the unit type "kilo" but not sold-by-weight.
     */
    override fun getSoldByWeight(): Boolean {
        return mMeasure == "Kilo" || mMeasure == "Kilo"
    }

    override fun getStickers(): List<Sticker>? {
        return mStickers
    }

    /**
     * Offer quantities take precedence over mStock. The quantity is truncated with toInt and
     * passed to getMPStock.
     */
    override fun getStock(): StockContract? {
        return when {
            mMainOffer?.quantity != null -> {
                getMPStock(mMainOffer?.quantity!!.toInt())
            }
            mMainOfferV3?.quantity != null -> {
                getMPStock(mMainOfferV3?.quantity!!.toInt())
            }
            else -> mStock
        }
    }

    override fun getStorageConditions(): String? {
        return storageConditions
    }

    override fun getSupplier(): String? {
        return mSupplier
    }

    /**
     * Stores the first image URL in mImage, then returns the URL of the first image whose format
     * is plpThumbnail in any letter case. Without such an image it returns the first URL, or null
     * when there are no images.
     */
    override fun getThumbnailImage(): String? {
        mImage = mImages?.firstOrNull()?.url
        mImages?.let {
            for (image in it) {
                if (image.format.equals(PLP_THUMBNAIL, true)) {
                    return image.url
                }
            }
        }
        return mImage
    }

    override fun getTrackingRcs(): String {
        return rcs
    }

    override fun getTrackingUrl(): TrackingUrlsContract? {
        return trackingUrlObj
    }

    override fun getUnitList(): List<Unit> {
        return unitListSteps
    }

    /**
     * Lists the selectable quantities, starting at getMinimumToOrder and stepping by the increment
     * up to getMaxToOrder. With minimum 1.0, increment 1.0 and the default maximum 10, it gives
     * quantities 1 to 10, which is ten units.
     */
    val unitListSteps: List<Unit>
        get() {
            val units = ArrayList<Unit>()
            // When the product is sold by weight and StringUtils2.isEmptyValue rejects the
            // increment text, the increment becomes 0.0, which ends the list after the first step.
            val quantityIncrementValue_d: Double = if (getSoldByWeight() && StringUtils2.isEmptyValue(getQuantityIncrementValue().toString()))
                0.0
            else
                getQuantityIncrementValue()

            Logger.log("Quantity increment value in model : $quantityIncrementValue_d")
            var quantityValue_d: Double = getMinimumToOrder()
            var quantityValue_s: String? = null
            Logger.log("Quantity increment value start value in model : $quantityValue_d")
            val unit = Unit()
            // The first weight step keeps Double.toString output, such as "0.5", while later
            // weight steps are formatted with two decimals.
            unit.setQuantity(quantityValue_d.toInt())
            if (getSoldByWeight()) {
                unit.setUnitValue(quantityValue_d.toString())
            } else unit.setUnitValue(quantityValue_d.toInt().toString())
            units.add(unit)

            // A zero or negative increment would never advance the loop, so only the minimum is
            // returned.
            if (quantityIncrementValue_d <= 0.0) return units
            // The check comes before the addition, so the last step can reach or pass the maximum.
            while (quantityValue_d < getMaxToOrder()) {
                Logger.log("Quantity increment value value before adding :$quantityValue_d")
                quantityValue_d += quantityIncrementValue_d
                Logger.log("Quantity increment value value after addition :$quantityValue_d")

                val unit1 = Unit()
                // The quantity is taken before clamping and truncated, so weight steps below 1 get
                // quantity 0.
                unit1.setQuantity(quantityValue_d.toInt())

                if (getSoldByWeight()) {
                    // Weight steps past the maximum are clamped to it. Minimum 0.5, increment 0.3
                    // and maximum 1 give "0.5", "0.80", then 1.1 clamped to "1.00", and the loop
                    // stops. Count steps are not clamped: minimum 1, increment 3 and maximum 5
                    // give 1, 4 and 7.
                    if (quantityValue_d > getMaxToOrder())
                        quantityValue_d = getMaxToOrder().toDouble()
                    quantityValue_s = String.format(Locale.ENGLISH, "%.2f", quantityValue_d)

                    unit1.setUnitValue(quantityValue_s)
                    Logger.log("Quantity increment value value after format :" + unit1.getUnitValue())
                } else
                    unit1.setUnitValue(quantityValue_d.toInt().toString())

                units.add(unit1)
            }
            return units
        }

    /**
     * Case-insensitive, so "Kilo" or "KILO" gives "kilo". Anything else, including null, gives
     * "Piece".
     */
    override fun getUnitType(): String {
        return if (mMeasure != null && mMeasure.equals("Kilo", true)) "kilo" else "Piece"
    }

    override fun getUpSellProductId(): String? {
        return mUpSellProductId
    }

    override fun getVariantOptionsMatrix(): VariantOptionsMatrix? {
        return variantOptionsMatrixData
    }

    override fun getVisibility(): Boolean {
        return isVisible
    }

    override fun getWarrantyMessage(): String? {
        return mWarrantyMessage
    }

    override fun getYearOfWarranty(): String? {
        return mYearOfWarranty
    }

    /**
     * check if bundle applicable checking bundle campaign for DeliveryType
     */
    override fun isBundleApplicableForDeliveryType(deliveryTypeCategory: String?, storeId: String?): Boolean {
        // The badge check runs first, so the store and POS matching is evaluated only for products
        // that carry a "BUNDLE_CAMPAIGN" badge.
        return isBundledProductItem() && checkBundleApplicability(deliveryTypeCategory, storeId)
    }

    /**
     * checks if product is part of bundle campaign
     */
    override fun isBundledProductItem(): Boolean {
        return badges?.promoBadgesList?.any {
            it.type == "BUNDLE_CAMPAIGN"
        }.booleanOrFalse()
    }

    override fun isCarrfourExpress(): Boolean {
        return isExpressProduct
    }

    override fun isCashbackStickerVisible(): Boolean {
        return mCashbackStickerVisible ?: false
    }

    override fun isFbc(): Boolean? {
        return isFBC
    }

    override fun isFreshCut(): Boolean = freshcuts?.customizations?.isNotEmpty() ?: false

    override fun isInMyList(): Boolean {
        return mIsInMyList
    }

    override fun isMixNMatchBundle(): Boolean {
        // Reads the mixAndMatch flag from the bundle badge mapped without a store id.
        return getBundlePrinoNix(null)?.bundleInfo?.mixAndMatch.booleanOrFalse()
    }

    /**
     * The first non-null slot can decide. A house-seller offer returns false immediately, without
     * looking at mMainOfferV3. An offer from another seller with a product code returns true; one
     * without a code moves on to the next slot.
     */
    override fun isOffer(): Boolean? {
        mMainOffer?.let {
            if (!sellerNotCarrefour(it)) return false
            if (it.productCode != null) return true
        }

        mMainOfferV3?.let {
            if (!sellerNotCarrefour(it)) return false
            if (it.productCode != null) return true
        }
        return false
    }

    /**
     * Reads the decoded mStock only, so a stock that getStock derives from an offer quantity does
     * not affect it.
     */
    val isOutOfStock: Boolean
        get() = mStock?.stockLevelStatus == "outofstock"

    override fun isRecommendedProduct(): Boolean {
        return mIsRecommendedProduct
    }

    override fun isSampleProduct(): Boolean? {
        return false
    }

    override fun isSnSAvailable(): Boolean? {
        return false
    }

    override fun isSponsoreCarousel(): Boolean {
        return false
    }

    override fun isSponsored(): Boolean {
        return false
    }

    // Marks the product and its prices as served through CloudFlare
    fun setCloudFlareValue(isCloudFlare: Boolean) {
        this.isCloudFlare = isCloudFlare
        mMainOffer?.mPrice?.isCloudFlare = true
        mPrice?.isCloudFlare = true
    }

    override fun setGonePayWithBnpl() {
        mGonePayWithBnpl = true
    }

    override fun setInMyList(inMyList: Boolean) {
        this.mIsInMyList = inMyList
    }

    override fun setIsCarrfourExpress(isExpressProduct: Boolean) {
        this.isExpressProduct = isExpressProduct
    }

    override fun setIsRecommendedProduct(isRecommendedProduct: Boolean) {
        this.mIsRecommendedProduct = isRecommendedProduct
    }

    /**
     * Clears both slots first, so at most one holds an offer afterwards. A null contract, or one
     * of any other type, leaves both empty.
     */
    override fun setMainOffer(contract: MainOfferContract?) {
        mMainOffer = null
        mMainOfferV3 = null
        when {
            contract is MainOffer -> mMainOffer = contract
            contract is MainOfferV3 -> mMainOfferV3 = contract
        }
    }

    override fun setPayWithBnplIcon(bnpIconResourceId: Int) {
        this.bnpIconResourceId = bnpIconResourceId
    }

    override fun setProductTrackingUrlData(trackingUrlData: TrackingUrlsContract?) {
    }

    override fun setTrackingRcs(rcs: String?) {
        // A null argument leaves the previous value in place.
        if (rcs != null) {
            this.rcs = rcs
        }
    }

    override fun setVisibility(isVisible: Boolean) {
        this.isVisible = isVisible
    }

    override fun shippingPurchaseIndicator() = shippingPurchaseIndicators(this)

    override fun showHowToUseSection(): Boolean {
        // True when any of the four how-to-use texts is non-empty. TextUtils.isEmpty treats null
        // and "" alike.
        return !TextUtils.isEmpty(storageConditions) || !TextUtils.isEmpty(preparationAndUSage) || !TextUtils.isEmpty(brandMarketingMessage) || !TextUtils.isEmpty(safetyWarnings)
    }

    /**
     * The write order is the contract with the parcel constructor. Several values go through
     * getters that substitute defaults, such as 10 for the maximum and 0 for reviews. For quantity
     * type, one-quantity size and product type, the getters also rewrite the backing field before
     * it is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mBulkMessage)
        dest.writeString(productCodeId)
        dest.writeString(prodId)
        dest.writeString(mImage)
        dest.writeInt(getQuantity())
        dest.writeFloat(getRating())
        dest.writeInt(getReviewCount())
        dest.writeString(getName())
        dest.writeString(getQuantityType())
        dest.writeString(getUnitType())
        dest.writeString(getDescription())
        dest.writeString(getOneQuantitySize())
        dest.writeString(mCountryOrigin)
        dest.writeString(storageConditions)
        dest.writeString(preparationAndUSage)
        dest.writeString(brandMarketingMessage)
        dest.writeString(safetyWarnings)
        dest.writeInt(getMaxToOrder())
        dest.writeDouble(getMinimumToOrder())
        dest.writeDouble(getQuantityIncrementValue())
        dest.writeParcelable(variantOptionsMatrixData, flags)
        dest.writeParcelable(mPrice, flags)
        // Writes the getSoldByWeight result derived from mMeasure, not the mSoldByWeight field.
        dest.writeByte(if (getSoldByWeight()) 1.toByte() else 0.toByte())
        dest.writeByte(if (mFreeDelivery == true) 1.toByte() else 0.toByte())
        dest.writeTypedList(mClassifications)
        dest.writeTypedList(mCategories)
        dest.writeTypedList(mStickers)
        dest.writeTypedList(mImages)
        dest.writeInt(getAverageWeightByKg())
        dest.writeParcelable(mStock, flags)
        dest.writeString(getProductType())
        dest.writeString(getSupplier())
        dest.writeString(getBrandName())
        dest.writeString(mYearOfWarranty)
        dest.writeString(mWarrantyMessage)
        dest.writeByte(if (getGenuineStock()) 1.toByte() else 0.toByte())
        dest.writeString(getDeliveryTimeDescription())
        dest.writeTypedList(mServiceProducts)
        dest.writeTypedList(otherOffers)
        dest.writeByte(if (mIsSelected) 1.toByte() else 0.toByte())
        dest.writeInt(mSelectedPosition)
        dest.writeByte(if (isInMyList()) 1.toByte() else 0.toByte())
        dest.writeByte((if (mCashbackStickerVisible == true) 1 else 0).toByte())
        dest.writeInt(getNumberOfPoints())
        dest.writeDouble(getFreeShippingThreshold())
        dest.writeString(mMarketingText)
        dest.writeString(url)
        dest.writeString(addToCartParams)
        dest.writeString(ingredients)
        dest.writeString(allergyInformations)
        dest.writeByte(if (isExpressProduct) 1.toByte() else 0.toByte())
        dest.writeByte(if (isFBC) 1.toByte() else 0.toByte())
        dest.writeString(clickTrackingURL)
        dest.writeString(clickUrl)
        dest.writeTypedList(availableVariants)
        dest.writeTypedList(selectedVariantInfo)
        dest.writeParcelable(mPromoVoucher, flags)
        dest.writeTypedList(mAmendableOrders)
        dest.writeString(productCategoriesHierarchy)
        dest.writeParcelable(badges, flags)
        dest.writeParcelable(freshcuts, flags)
    }

    companion object {

        const val QUANTITY_INCREMENT_VALUE_DEFAULT = 0.0

        /**
         * Joins up to three sticker tags with "|" in a fixed order. "share" is added for a
         * positive point count when the cashback sticker is hidden, "now" when the product is
         * express and the caller allows it, and "bulk" for a non-empty bulk message. All three
         * give "share|now|bulk", only bulk gives "bulk", and none gives "".
         */
        fun offerTypeString(product: CommonProductContract, isCarrefourExpress: Boolean): String {
            val sbuilder = StringBuilder()
            if (product.numberOfPoints > 0 && !product.isCashbackStickerVisible) {
                setSticker(sbuilder, "share")
            }
            if (product.isCarrfourExpress && isCarrefourExpress) {
                setSticker(sbuilder, "now")
            }
            if (!product.bulkMessage.isNullOrEmpty()) {
                setSticker(sbuilder, "bulk")
            }
            return sbuilder.toString()
        }

        /**
         * @param product product to format
         * @param context
         * @return formatted text built from the one-quantity size or minimum order and the average weight
         */
        fun getQuantityOrSupplierText(product: SingleSourceContract, context: Context): String {
            val oneQunt: String?
            if (InStoreHelper.hasValue(product.oneQuantitySize)) oneQunt = product.oneQuantitySize else {
                // A minimum strictly between 0 and 1 is shown in grams, so 0.25 becomes 250 plus
                // the gram string. Otherwise it is rounded and shown in kilograms: 2.4 gives 2,
                // and 0.0 gives 0.
                if (0.0 < product.minimumToOrder && product.minimumToOrder < 1.0) {
                    oneQunt = (product.minimumToOrder * 1000).toInt().toString() +
                            context.getString(com.jalladex.carrefouruae.R.string.pdp_gram)
                } else oneQunt = product.minimumToOrder.roundToInt().toString() + context.getString(com.jalladex.carrefouruae.R.string.pdp_kg)
            }
            // The average weight is an Int, so its text always parses back in
            // formatQuantityTypeScalable's plural lookup.
            val avgWeight = product.averageWeightByKg.toString()
            return formatQuantityTypeScalable(context, avgWeight, oneQunt!!)
        }

        @SuppressLint("StringFormatInvalid")
        fun formatQuantityTypeScalable(context: Context?, productSize: String, minimumToBuy: String): String {
            return if (context != null) {
                var formattedPricingString: String? = null
                if (LanguageProvider.isRtl(context)) {
                    formattedPricingString = String.format(Locale.ENGLISH,
                            context.getString(com.teldatec.features.cart.R.string.quantity_type_scalable_rtl), productSize,
                            context.resources.getQuantityString(R.plurals.plurals_pieces, productSize.toInt()),
                            LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.approx),
                            LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.by_kg))
                } else {
                    formattedPricingString = String.format(Locale.ENGLISH, context.getString(com.teldatec.features.cart.R.string.quantity_type_scalable),
                            LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.approx), productSize,
                            context.resources.getQuantityString(R.plurals.plurals_pieces, productSize.toInt()),
                            LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.by_kg))
                }
                String.format(Locale.ENGLISH, context.getString(R.string.formatter_two_strings_minus_separated), minimumToBuy, formattedPricingString)
            } else {
                ""
            }
        }

        @SuppressLint("StringFormatInvalid")
        fun formatTotalPriceCurrency(context: Context?, price: Double?, currency: String): String {
            return if (context != null) {
                when {
                    // Branch order matters: the RTL check wins before the country and currency
                    // check is tried.
                    LanguageProvider.isRtl(context) -> String.format(Locale.ENGLISH, context.getString(com.teldatec.common.checkout.R.string.price_text_pattern_rtl), price, currency)
                    // This branch needs both isLebanon and a currency code equal to the localized
                    // cashback currency. The price is grouped with "#,###,###" and has no
                    // decimals, so 1234567.0 becomes "1,234,567" in a locale that groups with
                    // commas, and a null price gives "".
                    CountryConfigHelper.isLebanon(context) &&
                            CountryConfigHelper.getCurrencyCode2().equals(LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.cashback_currency), true) -> {
                        price?.let { String.format(Locale.getDefault(), context.getString(R.string.generic_product_price_formatter_lbp), DecimalFormat("#,###,###").format(it), currency) } ?: ""
                    }
                    else -> String.format(Locale.getDefault(), context.getString(R.string.price_text_pattern), price, currency)
                }
            } else
                ""
        }

        /**
         * The grouped whole-number format depends on isLebanon alone. Every other country goes to
         * PriceFormatter.formatPriceWithDecimals with the price as given, which may be null.
         */
        fun formatPriceCurrency(context: Context?, price: Double?, currency: String?): String {
            return if (context != null) {
                when {
                    CountryConfigHelper.isLebanon(context) -> price?.let { String.format(Locale.getDefault(), context.getString(R.string.generic_product_price_formatter_lbp), DecimalFormat("#,###,###").format(it), currency) } ?: ""
                    else -> PriceFormatter.formatPriceWithDecimals(context, price, currency)
                }
            } else
                ""
        }

        /**
         * Same country split as formatPriceCurrency, but other countries go to
         * PriceFormatter.formatPriceV2.
         */
        fun formatPriceCurrencyV2(context: Context?, price: Double?, currency: String?): String {
            return if (context != null) {
                when {
                    CountryConfigHelper.isLebanon(context) -> price?.let { String.format(Locale.getDefault(), context.getString(R.string.generic_product_price_formatter_lbp), DecimalFormat("#,###,###").format(it), currency) } ?: ""
                    else -> PriceFormatter.formatPriceV2(context, price, currency)
                }
            } else
                ""
        }

        /**
         * Unlike formatTotalPriceCurrency, the grouped branch here depends only on the currency
         * match, not on isLebanon. totalText comes last in the RTL pattern and first in the other
         * two.
         */
        fun formatPriceCurrencyForEW(context: Context?, price: Double?, currency: String, totalText: String): String {
            if (context == null) {
                return ""
            }
            val priceType: String
            when {
                LanguageProvider.isRtl(context) -> priceType = String.format(Locale.ENGLISH, context.getString(com.jalladex.carrefouruae.R.string.generic_product_price_formatter_ar_ew), price, currency, totalText)
                CountryConfigHelper.getCurrencyCode2().equals(LocalizedStrings.getLocalizedString(context, com.jalladex.carrefouruae.R.string.cashback_currency), true) -> priceType = price?.let { String.format(Locale.getDefault(), context.getString(com.jalladex.carrefouruae.R.string.generic_product_price_formatter_lbp_ew), totalText, DecimalFormat("#,###,###").format(it), currency) } ?: ""
                else -> priceType = String.format(Locale.getDefault(), context.getString(com.jalladex.carrefouruae.R.string.generic_product_price_formatter_ew), totalText, price, currency)
            }
            return priceType
        }

        /**
         * For isLebanon, the price is converted with the currency selected in the session
         * preferences. Other countries format with the application context from
         * CarrefourApplication rather than the context passed in. A null price gives "" in both
         * cases.
         */
        fun formatPriceCurrencyForProduct(context: Context?, price: Double?, currency: String): String {
            return if (context != null) {
                when {
                    CountryConfigHelper.isLebanon(context) -> {
                        var priceString = ""
                        if (price != null) {
                            val selectedCurrency = AppSession.getInstance().baseSharedPreferences.getSelectedCurrency()
                            priceString = ProductPriceHelper.formatConvertedPrice(context, price.toDouble(), currency, selectedCurrency)
                        }
                        priceString

                    }
                    price != null -> ProductPriceHelper.formatPriceWithDecimals(CarrefourApplication.getInstance().applicationContext, price)
                    else -> ""
                }
            } else
                ""
        }

        /**
         * Adds "|" only when the builder already holds text, so the result has no leading or
         * doubled separator.
         */
        private fun setSticker(sbuilder: StringBuilder, text: String) {
            val delimeter = "|"
            if (sbuilder.toString().isEmpty()) sbuilder.append(text) else {
                sbuilder.append(delimeter)
                sbuilder.append(text)
            }
        }

        /**
         * JvmField makes this a static field, which is where Android's Parcelable machinery looks
         * for it. Each instance is rebuilt through the parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

}
// end of class Product
