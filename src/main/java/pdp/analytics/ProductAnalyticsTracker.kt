/*
 * Builds analytics events for a product details screen from a ProductContract. Most event builders
 * start from the shared map returned by buildProductParams, then add or overwrite event-specific
 * keys before wrapping the map in an AnalyticsEvent. Later writes to a key replace earlier ones,
 * so the order of assignments decides what is sent. resolveOrigin stores its input on a shared
 * PdpOrigin instance, and originToString reads that value back, so the two must run back to back
 * as they do for dimension103.
 */
package pdp.analytics

import analytics.AnalyticsUtils
import android.text.TextUtils
import app.cart3.ProductAttributeUtils
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.ChildElement
import com.jalladex.carrefouruae.feature.pdp.domain.model.PdpOrigin
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.persistence.data.product.contract.MainOfferContract
import app.analytics5.AnalyticsEvents
import app.search.model.AnalyticsEvent
import flavour.SupplierFlavour
import app.analytics3.AnalyticsTracker

/**
 * Holds no fields; every result is computed fresh from the arguments, apart from the value written
 * onto the shared PdpOrigin instances.
 */
class ProductAnalyticsTracker : ProductItemFactory {
    /**
     * Fills the common item keys shared by the click, view, basket and share events. Optional keys
     * such as brand, variant, dimension16, dimension51 and dimension53 are left out rather than
     * sent empty when their source is missing.
     */
    private fun buildProductParams(
        productContract: ProductContract,
        productId: String, discountMessaging: String?, analyticListName: String, storeId: String,
    ): HashMap<String, Any> {
        val productParams = HashMap<String, Any>()
        productParams["item_name"] =
            AnalyticsTracker.toSnakeCase(productContract.name)
        productParams["item_id"] = productId
        // The brand is only added when it is non-null and non-empty, so consumers must tolerate a
        // missing item_brand.
        if (productContract.brandName != null && productContract.brandName.isNotEmpty()) {
            productParams["item_brand"] =
                AnalyticsUtils.convertSnackCase(productContract.brandName)
        }
        // A null productType becomes an empty string before snake-casing, so item_category is
        // always present.
        productParams["item_category"] =
            AnalyticsUtils.convertSnackCase(if (productContract.productType != null) productContract.productType else "")
        if (productContract.productVariants != null && !productContract.productVariants.isBlank()) {
            productParams["item_variant"] =
                AnalyticsUtils.convertSnackCase(productContract.productVariants)
        }
        // dimension16 is only written when both a size and a colour were resolved, because
        // buildVariantKey returns "" otherwise.
        val variantKey = productContract.buildVariantKey()
        if (variantKey.isNotEmpty()) {
            productParams["dimension16"] = variantKey
        }
        productParams["list"] = AnalyticsUtils.buildListName("pdp", analyticListName)
        // The hierarchy is split on "/", so "food/fruits/apples" passes three levels. An empty
        // hierarchy splits into a single empty element.
        AnalyticsEvents.putCategoryLevels(
            productContract.productCategoriesHierarchy.split("/").toTypedArray(),
            productParams
        )
        productParams["currency"] =
            if (productContract.price != null) productContract.price.currency else ""
        productParams["market"] = storeId
        productParams["dimension14"] = AnalyticsUtils.convertSnackCase(productContract.stock.stockLevelStatus)
        // This value is always replaced just below. The final dimension23 is "true" when discount
        // messaging is non-empty and "false" otherwise.
        productParams["dimension23"] =
            (if (TextUtils.isEmpty(discountMessaging)) true else false).toString()
        productParams["dimension7"] = AnalyticsUtils.convertSnackCase(productContract.productType)
        if (!TextUtils.isEmpty(discountMessaging)) {
            // The non-null assertion holds because TextUtils.isEmpty returned false, which rules
            // out null.
            productParams["dimension51"] = discountMessaging!!
            productParams["dimension23"] =
                true.toString()
        } else {
            productParams["dimension23"] =
                "false"
        }
        // dimension52 sends the price's marketplace flag as the text "true" or "false".
        val hasVendorId = productContract.price.isMarketPlaceValue
        productParams["dimension52"] = hasVendorId.toString()
        // A null or blank supplier adds nothing.
        if (productContract.supplier == null || productContract
                .supplier.isBlank()
        ) {
        } else if (!(productContract
                .supplier.equals(SupplierFlavour().getSupplierName(), false))
        ) {
            productParams["dimension53"] = AnalyticsUtils.convertSnackCase(productContract.supplier)
        }
        productParams["dimension54"] = AnalyticsUtils.convertSnackCase(productContract.offerId)
        productParams["dimension93"] = productId
        // Example: hierarchy "food/fruits" gives "category|food/fruits". An empty hierarchy with
        // list name "search_results" gives "search_results". If both are empty, resolveOrigin
        // returns null and the key holds "".
        productParams["dimension103"] =
            resolveOrigin(productContract.productCategoriesHierarchy, analyticListName)?.let { originToString(it) }
                ?: ""
        productParams["dimension108"] = hasExpressDelivery(productContract.mainOffer).toString()
        return productParams
    }

    // Joins the selected child's variant value and the selected top-level element's variant value.
    private fun ProductContract.buildVariantKey(): String {
        // With no selected top-level element the key is empty, and the child loop is skipped.
        val selectedElement = variantOptionsMatrix?.childElements
            ?.firstOrNull { it?.selected == true } ?: return ""

        // Only the first qualifier's value is used. A missing or empty qualifier list yields "".
        fun ChildElement.variantValue(): String =
            variantData?.variantOptionQualifiers
                ?.takeIf { it.isNotEmpty() }
                ?.let { AnalyticsUtils.convertSnackCase(it[0]?.value.orEmpty()) }
                .orEmpty()

        var variantSize = ""
        // If several children are selected, the last one in list order wins, because each match
        // overwrites variantSize.
        selectedElement.childElements?.forEach { child ->
            if (child?.selected == true && !child.variantData?.variantOptionQualifiers.isNullOrEmpty()) {
                variantSize = child.variantValue()
            }
        }
        val variantColor = selectedElement.variantValue()

        // Example: size "large" and colour "red" give "large_red". If either part is empty, the
        // whole key is "".
        return if (variantSize.isNotEmpty() && variantColor.isNotEmpty()) {
            "${variantSize}_$variantColor"
        } else {
            ""
        }
    }

    /**
     * Emits a "select_content" product click. The id comes from getProductIdForAnalytics, so an
     * offer id has its "offer_" text removed in item_id, dimension93 and event_label.
     */
    override fun createItemModel(
        productContract: ProductContract, analyticListName: String,
        storeId: String, discountValue: String,
    ): AnalyticsEvent {
        val productId = getProductIdForAnalytics(productContract)
        val tempId = productId
        val productParams = buildProductParams(
            productContract, productId,
            discountValue, analyticListName, storeId
        )
        productParams["event_action"] = "product_click"
        productParams["event_category"] = "enhanced_ecommerce"
        productParams["event_label"] = tempId
        productParams["screen_name"] = "product_details"
        productParams["screen_type"] = "product_details"
        productParams["customMetric27"] = productContract.price.formattedCurrency
        productParams["customMetric25"] = "1"
        return AnalyticsEvent("select_content", productParams)
    }

    /**
     * Emits a "view_item" event. Variant attributes, login state, delivery area, competitive flags
     * and a single-element items list are layered over the common map.
     */
    override fun createItemModelWithFlag(
        productContract: ProductContract, analyticListName: String,
        analyticsScreenName: String, isUserLogged: Boolean,
        storeId: String, discountValue: String,
        screenType: String,
    ): AnalyticsEvent {
        // Computed first but merged only after the common keys are set, so any variant attribute
        // with a matching key replaces the common value.
        val productParams = toAttributeMap(productContract)
        // This uses the raw productId rather than getProductIdForAnalytics, so here the id keeps
        // any "offer_" text.
        val tempId = productContract.productId
        val deliveryAddress: Array<String>? = PdpUtils.getDeliveryAreaAndCity()
        val productSelectModel = buildProductParams(
            productContract, tempId,
            discountValue,
            analyticListName, storeId
        )
        productSelectModel["event_category"] = "enhanced_ecommerce"
        productSelectModel["event_action"] = "product_details"
        productSelectModel["event_label"] = tempId
        productSelectModel["screen_name"] = analyticsScreenName
        productSelectModel["screen_type"] = screenType
        // A null price sends 0.0 instead of failing.
        productSelectModel["price"] = (if (productContract.price != null)
            productContract.price.value
        else
            0.0)
        productSelectModel["quantity"] = productContract.minimumQuantityForWeight
        // Replaces the "pdp"-prefixed list name from buildProductParams with one built from an
        // empty prefix.
        productSelectModel["list"] = AnalyticsUtils.buildListName("", analyticListName)

        // search_type is only sent when a discount value is given, and it reuses the screen name.
        if (discountValue.isNotEmpty()) {
            productSelectModel["search_type"] = analyticsScreenName
        }
        // L2_category is the first category's name. It is "" when the list is null or empty, or
        // when that name is null.
        val level2CartegoryName = if (productContract.category != null && !productContract.category.isEmpty()) productContract.category[0].name ?: "" else ""
        productSelectModel["L2_category"] = level2CartegoryName
        if (!productParams.isEmpty()) {
            productSelectModel.putAll(productParams)
        }
        // Re-assigned after the merge, so quantity keeps the minimum weight quantity even if a
        // merged attribute uses the same key.
        productSelectModel["quantity"] = productContract.minimumQuantityForWeight
        productSelectModel["logged_in_status"] = isUserLogged
        // The area code is sent for a one- or two-element array, and the city only for a two-element
        // one; other sizes send neither.
        if (deliveryAddress != null && deliveryAddress.size in 1..2) productSelectModel["delivery_area_code"] = deliveryAddress[0]
        if (deliveryAddress != null && deliveryAddress.size == 2) productSelectModel["delivery_city"] = deliveryAddress[1]
        productSelectModel["module_name"] = "c4_main"
        productSelectModel["event_label"] = (if (productContract.price != null)
            productContract.price.value
        else
                    0.0)
        productSelectModel["module_name"] = "c4_main"
        // dimension96 is only sent for products sold by weight.
        if (productContract.soldByWeight) productSelectModel["dimension96"] = AnalyticsUtils.buildDimension96(productContract.minimumQuantityForWeight)
        productSelectModel["customMetric27"] = productContract.price.formattedPrice
        productSelectModel["ga4"] = false
        // These start as the text "true" or "false" from the competitive attributes, with "false"
        // when the attributes or flag are absent.
        productSelectModel["faster_delivery"] = productContract.getCompetitiveAttributes()?.possibleFasterDelivery?.toString() ?: "false"
        productSelectModel["lower_price"] = productContract.getCompetitiveAttributes()?.possibleCheaperPrice?.toString() ?: "false"
        val possibleCheaperPrice = productContract.getCompetitiveAttributes()?.possibleCheaperPrice == true
        val possibleFasterDelivery = productContract.getCompetitiveAttributes()?.possibleFasterDelivery == true
        val growthDecision = PdpUtils.growthDecisionWhenCheaperAndFaster(possibleCheaperPrice, possibleFasterDelivery)
        // Codes 1 and 3 replace lower_price, and codes 2 and 4 replace faster_delivery, with a
        // Boolean true. Any other code leaves the text values above unchanged.
        when (growthDecision) {
            1 -> productSelectModel["lower_price"] = true
            2 -> productSelectModel["faster_delivery"] = true
            3 -> productSelectModel["lower_price"] = true
            4 -> productSelectModel["faster_delivery"] = true
        }
        val itemsInfo = HashMap<String, Any>()
        // Both promotion fields become "bundle_deal" for bundled items and "" otherwise.
        val promotionTag = if (productContract.isBundledProductItem) "bundle_deal" else ""
        itemsInfo["promotion_tag"] = promotionTag
        itemsInfo["discount_type"] = promotionTag
        itemsInfo["is_bundle_deal"] =
            productContract.isBundledProductItem
        productSelectModel["items"] = arrayListOf(itemsInfo)
        return AnalyticsEvent("view_item", productSelectModel)
    }

    /**
     * Emits "add_to_cart_list". Example: listName "weekly" gives the label
     * "product_details|add_to_list|weekly".
     */
    override fun createBasketItem(
        productContract: ProductContract, analyticListName: String,
        storeId: String, discountValue: String, listName: String
    ): AnalyticsEvent {
        val productParams = buildProductParams(
            productContract, getProductIdForAnalytics(productContract),
            discountValue,
            analyticListName, storeId
        )
        productParams["event_action"] = "add_to_cart_list"
        productParams["event_category"] = "enhanced_ecommerce"
        productParams["event_label"] = "product_details|add_to_list|$listName"
        productParams["screen_name"] = "product_details"
        productParams["screen_type"] = "product_details"
        productParams["customMetric27"] = productContract.price.formattedCurrency
        productParams["customMetric19"] = "1"
        return AnalyticsEvent("add_to_cart_list", productParams)
    }

    /**
     * Emits "add_to_cart_productShare" with the fixed label "pdp|share|android" and customMetric23
     * set to "1".
     */
    override fun createWishlistItem(
        productContract: ProductContract, analyticListName: String,
        storeId: String, discountValue: String,
    ): AnalyticsEvent {
        val productParams = buildProductParams(
            productContract, getProductIdForAnalytics(productContract),
            discountValue,
            analyticListName, storeId
        )
        productParams["event_action"] = "add_to_cart_productShare"
        productParams["event_category"] = "enhanced_ecommerce"
        productParams["event_label"] = "pdp|share|android"
        productParams["screen_name"] = "product_details"
        productParams["screen_type"] = "product_details"
        productParams["customMetric23"] = "1"
        return AnalyticsEvent("add_to_cart_productShare", productParams)
    }

    /**
     * Returns an empty map when there is no matrix or no child elements. Otherwise it walks every
     * non-null top-level element.
     */
    override fun toAttributeMap(currentProduct: ProductContract): HashMap<String, String> {
        val attributes = HashMap<String, String>()
        currentProduct.variantOptionsMatrix
            ?.childElements
            ?.takeIf { it.isNotEmpty() }
            ?.filterNotNull()
            ?.forEach { child ->
                collectVariantParams(child, attributes)
            }

        return attributes
    }

    /**
     * Only selected elements contribute, and recursion only descends through selected ones, so an
     * unselected element hides its whole subtree.
     */
    private fun collectVariantParams(
        child: ChildElement,
        attributes: HashMap<String, String>,
    ) {
        if (child.selected) {
            // The key is "product_" plus the first qualifier's name, snake-cased. A later selected
            // element with the same qualifier name overwrites an earlier one.
            child.variantData?.variantOptionQualifiers
                ?.takeIf { it.isNotEmpty() }
                ?.get(0)
                ?.let { qualifier ->
                    attributes[AnalyticsUtils.convertSnackCase(
                        "product_${qualifier.name.orEmpty()}"
                    )] = AnalyticsUtils.convertSnackCase(
                        qualifier.value
                    )
                }

            child.childElements
                ?.takeIf { it.isNotEmpty() }
                ?.filterNotNull()
                ?.forEach {
                    collectVariantParams(it, attributes)
                }
        }
    }

    /**
     * Emits a "custom_event" for nutrition viewing. It is built independently of
     * buildProductParams and uses the screen name for both screen_name and screen_type.
     */
    override fun createQuantityItem(productContract: ProductContract, screenName: String): AnalyticsEvent {
        val nutritionParams: MutableMap<String, Any> = HashMap()
        nutritionParams["event_category"] = "user_engagement"
        nutritionParams["event_action"] = "nutrition_viewed"
        nutritionParams["event_label"] = productContract.productId
        nutritionParams["screen_name"] = screenName
        nutritionParams["screen_type"] = screenName
        return AnalyticsEvent("custom_event", nutritionParams)
    }

    /**
     * The category branch prefixes the stored value with "category|". The search branch returns
     * the stored value, or "" when it is null.
     */
    fun originToString(pdpOrigin: PdpOrigin): String? {
        return when (pdpOrigin) {
            PdpOrigin.PdpOriginCategory -> {
                "category|" + PdpOrigin.PdpOriginCategory.value
            }

            PdpOrigin.PdpOriginSearch -> {
                PdpOrigin.PdpOriginSearch.value ?: ""
            }
        }
    }

    /**
     * Category wins over the list name. The chosen value is written onto the shared PdpOrigin
     * instance, so a later call replaces what an earlier one stored.
     */
    fun resolveOrigin(category: String, searchKayList: String): PdpOrigin? =
        when {
            category.isNotEmpty() -> PdpOrigin.PdpOriginCategory.apply {
                value = category
            }
            searchKayList.isNotEmpty() -> PdpOrigin.PdpOriginSearch.apply {
                value = searchKayList
            }
            else -> null
        }

    fun getProductIdForAnalytics(currentProduct: ProductContract): String {
        // The non-null assertion throws if ProductAttributeUtils.resolveProductId returns null.
        val productIdWithoutPrefix = ProductAttributeUtils.resolveProductId(currentProduct)!!
        return if (currentProduct.isOffer()
            && productIdWithoutPrefix.isNotEmpty()
        ) {
            productIdWithoutPrefix.let {
                if (it.startsWith(
                        "offer_"
                    )
                ) {
                    // replace removes every occurrence, not only the prefix. For example,
                    // "offer_123" becomes "123".
                    it.replace(
                        "offer_",
                        "", false
                    )
                } else {
                    it
                }
            }
        } else {
            // Non-offer products, and offers with an empty id, get the resolved id unchanged.
            productIdWithoutPrefix
        }
    }

    /**
     * Returns true only for an OfferContract that has a delivery promise whose type is "EXPRESS",
     * ignoring case. Missing delivery info or promises give false.
     */
    fun hasExpressDelivery(mainOffer: MainOfferContract): Boolean =
        when (mainOffer) {
            is OfferContract -> {
                mainOffer.deliveryInfo
                    ?.deliveryPromises
                    ?.any { it.type.equals("EXPRESS", ignoreCase = true) }
                    ?: false
            }
            else -> false
        }
}
