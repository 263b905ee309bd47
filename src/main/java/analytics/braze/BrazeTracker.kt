/*
 * Turns app events into key/value maps and hands each one to BrazeEventLogger, as the
 * AnalyticsTracker implementation. Each method that uses the shared brazeMapData field first
 * replaces it with a fresh HashMap, fills it from its arguments or stored preferences, and then
 * makes one logger call. No method reads the field before assigning it, so calls need no
 * particular order. The product-view methods share the offer-type rule in resolveOfferType and add
 * shop, FBC and delivery keys only when the product is an offer. The profile methods send personal
 * fields plus a dateFormat pattern that goes with the birthday value.
 */
package analytics.braze

import android.content.Context
import app.contentcards2.AnalyticsTracker
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.placeorder.PlaceOrderData
import com.jalladex.carrefouruae.feature.pdp.domain.contract.OfferContract
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.Offer
import com.jalladex.carrefouruae.feature.pdp.domain.model.ProductServiceResponse
import com.jalladex.carrefouruae.feature.pdp.domain.utils.PdpUtils
import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.jalladex.persistence.data.product.contract.MainOfferContract
import com.jalladex.persistence.data.product.contract.SingleSourceContract
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.toHashedEmail
import com.teldatec.identity.data.models.register.RegisterV3Response
import analytics.braze2.BrazeEventLogger
import analytics.AnalyticsUtils

class BrazeTracker : AnalyticsTracker {
    /**
     * Holds only the map of the latest call. Every tracking method except trackEvent overwrites it
     * on entry; trackEvent logs its own parameter, which shadows this field, and leaves the field
     * untouched.
     */
    private lateinit var brazeMapData: HashMap<String, Any?>

    // Express and bulk flags are read, but every product is currently reported as a marketplace offer.
    private fun resolveOfferType(contract: CommonProductContract): String = when (contract) {
        is SingleSourceProduct -> if (contract.isCarrfourExpress or !contract.bulkMessage.isNullOrEmpty()) "market_place" else "market_place"
        else -> "market_place"
    }

    /**
     * Forwards a map the caller built straight to the profile update, without adding or checking
     * any keys.
     */
    override fun trackEvent(
        context: Context,
        brazeMapData: HashMap<String, Any?>
    ) {
        BrazeEventLogger.updateUserProfile(context, brazeMapData)
    }

    override fun trackPageView(context: Context?, hashedEmail: String) {
        // Sends only the hashed email the caller supplies, under the hashedEmail key.
        brazeMapData = HashMap()
        brazeMapData["hashedEmail"] = hashedEmail
        BrazeEventLogger.setHashedEmail(context, brazeMapData)
    }

    override fun trackOrderPlaced(
        context: Context,
        placeOrderData: PlaceOrderData?,
        promoCode: String,
        orderType: String
    ) {
        brazeMapData = HashMap()

        // Logging happens only when the order data, its tax-inclusive total, total tax, delivery
        // cost and order number are all non-null. If any of them is null, the method returns with
        // an empty map and no purchase event is sent.
        if (placeOrderData != null && placeOrderData.totalPriceInclTax != null && placeOrderData!!.getTotalTax() != null &&
            placeOrderData.getDeliveryCost() != null && placeOrderData.orderNumber != null
        ) {
            brazeMapData["currency"] = StringUtils.getNonNullString(placeOrderData.totalPriceInclTax?.currency)
            brazeMapData["total_value"] = placeOrderData.totalPriceInclTax?.value ?: 0.0
            brazeMapData["tax"] = placeOrderData.getTotalTax()!!.value
            brazeMapData["shipping"] = placeOrderData.getDeliveryCost()!!.value
            brazeMapData["transaction_id"] = StringUtils.getNonNullString(placeOrderData.orderNumber)
            // Payment mode is not part of the check above, so a null value is passed through
            // getNonNullString instead of blocking the event.
            brazeMapData["payment_method"] = StringUtils.getNonNullString(placeOrderData.paymentMode)
            brazeMapData["promo_code"] = promoCode
            brazeMapData["order_type"] = orderType
            // The prefix test ignores case, so "PROMO10" and "promo10" both give "referral", while
            // "SAVE5" or an empty code gives an empty string.
            brazeMapData["promo_type"] = if (promoCode.startsWith("PROMO", ignoreCase = true)) "referral" else ""
            BrazeEventLogger.logPurchaseComplete(context, brazeMapData)
        }
    }

    override fun trackUserAction(context: Context, baseSharedPreferences: BaseSharedPreferences) {
        brazeMapData = HashMap()
        // Values are copied from preferences exactly as returned, without null conversion; only
        // title goes through getNonNullString.
        brazeMapData["firstName"] = baseSharedPreferences.getFirstName()
        brazeMapData["lastName"] = baseSharedPreferences.getLastName()
        brazeMapData["phoneNumber"] = baseSharedPreferences.getPhoneNumber()
        brazeMapData["email"] = baseSharedPreferences.getEmail()
        brazeMapData["birthday"] = baseSharedPreferences.getBirthday()
        // This timestamp pattern goes with the preference birthday. The registration path sends
        // the date-only pattern "yyyy-MM-dd" instead.
        brazeMapData["dateFormat"] = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        brazeMapData["title"] = StringUtils.getNonNullString(baseSharedPreferences.getTitle())

        BrazeEventLogger.updateUserProfile(context, brazeMapData)
    }

    override fun trackRegistration(
        context: Context,
        registerV3Response: RegisterV3Response,
        birthDate: String
    ) {
        brazeMapData = HashMap()
        // The hashed email is derived from username, which is also sent unhashed under the email
        // key.
        brazeMapData["hashedEmail"] = registerV3Response.username.toHashedEmail()
        brazeMapData["firstName"] = registerV3Response.firstName
        brazeMapData["lastName"] = registerV3Response.lastName
        brazeMapData["phoneNumber"] = registerV3Response.mobileNumber
        brazeMapData["email"] = registerV3Response.username
        brazeMapData["birthday"] = birthDate
        brazeMapData["dateFormat"] = "yyyy-MM-dd"
        brazeMapData["title"] = StringUtils.getNonNullString(registerV3Response.title)

        // Registration passes false as the third argument, while signUpEventSocialLogin passes
        // true.
        BrazeEventLogger.updateSignUpProfile(context, brazeMapData, false)
    }

    override fun trackFormSubmit(
        context: Context?,
        input: String?,
        type: String?,
        success: Boolean
    ) {
        brazeMapData = HashMap()
        // In Kotlin, toString on a null String? returns the text "null", so a null input is sent
        // as "null" rather than left out. The same holds for type here and for the ids, names and
        // locale values in the methods below.
        brazeMapData["search_term"] = input.toString()
        brazeMapData["search_type"] = type.toString()
        brazeMapData["successful"] = success
        BrazeEventLogger.logSearch(context, brazeMapData)
    }

    override fun trackSearch(context: Context?, plpId: String?) {
        brazeMapData = HashMap()
        // Stores the PLP id and reports it through logPlpView; a null id becomes "null".
        brazeMapData["plp_id"] = plpId.toString()
        BrazeEventLogger.logPlpView(context, brazeMapData)
    }

    override fun trackProductView(context: Context, productContract: ProductContract) {
        brazeMapData = HashMap()
        val itemName = StringUtils.getNonNullString(productContract.name)
        // The name is run through PdpUtils.applyHtmlText and then converted with toString, so the
        // map always holds a String.
        brazeMapData["item_name"] = PdpUtils.applyHtmlText(itemName).toString()
        brazeMapData["item_id"] = StringUtils.getNonNullString(productContract.productCode)
        brazeMapData["item_brand"] = StringUtils.getNonNullString(productContract.brandName)
        brazeMapData["item_category"] = StringUtils.getNonNullString(productContract.productType)
        brazeMapData["currency"] = productContract.price.currency
        brazeMapData["price"] = productContract.price.value
        brazeMapData["quantity_type"] = productContract.quantityType
        // Quantity is always 1 for this event.
        brazeMapData["quantity"] = 1

        // offer_type is empty when the offer id is null, empty or starts with
        // AppConstants.getOfferPrefix(). Any other id goes to resolveOfferType; for example, an id
        // that does not begin with that prefix gets "market_place".
        if (productContract.offerId.isNullOrEmpty() || productContract.offerId.startsWith(
                AppConstants.getOfferPrefix()
            )
        ) {
            brazeMapData["offer_type"] = ""
        } else {
            brazeMapData["offer_type"] = resolveOfferType(productContract)
        }

        // Shop, offer, FBC and delivery keys are added only for offer products. A non-offer view
        // carries just the item fields, and isOffer is also passed to the logger.
        if (productContract.isOffer) {
            brazeMapData["shop"] = productContract.mainOffer?.shopName ?: ""
            brazeMapData["offer_id"] = StringUtils.getNonNullString(productContract.offerId)
            brazeMapData["isMainOffer"] = true
            // Takes the main offer's getisFbc() value when both the offer and that value exist,
            // and false otherwise. This keeps the Boolean cast on the next assignment from
            // receiving null.
            val isFBC = if (productContract?.mainOffer != null && productContract?.mainOffer?.getisFbc() != null) {
                productContract?.mainOffer?.getisFbc()
            } else {
                false
            }
            brazeMapData["isFBC"] = isFBC as Boolean


            // Picks the delivery text from three cases. An OfferContract main offer with a
            // non-empty deliveredBy fills sold_and_fullfilled with the shop name and deliveredBy.
            // Failing that, a non-empty shop name fills soldby. Otherwise the text is empty. The
            // result goes through AnalyticsUtils.sanitizeValue before it is stored.
            val deliverySolution = if (productContract.mainOffer != null && productContract.mainOffer is OfferContract && !(productContract.mainOffer as OfferContract).deliveredBy.isNullOrEmpty()) {
                String.format(
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.sold_and_fullfilled
                    ),
                    productContract.mainOffer.shopName,
                    (productContract.mainOffer as OfferContract).deliveredBy
                )
            } else if (productContract.mainOffer != null && !productContract.mainOffer.shopName.isNullOrEmpty()) {
                String.format(
                    LocalizedStrings.getLocalizedString(
                        context = context,
                        resId = R.string.soldby
                    ),
                    productContract.mainOffer.shopName
                )
            } else ""
            brazeMapData["deliverySolution"] = AnalyticsUtils.sanitizeValue(deliverySolution)
            brazeMapData["deliveryPromises"] = productContract.deliveryTimeDescription
        }
        BrazeEventLogger.logPdpView(context, brazeMapData, productContract.isOffer)
    }

    /**
     * Builds the same item keys as trackProductView from a CommonProductContract. A missing price
     * falls back to an empty currency and a price of 0.0, and the event is sent through
     * logAddToCart.
     */
    fun trackCommonProductView(
        context: Context,
        commonSourceProduct: CommonProductContract,
        offer: MainOfferContract?,
        offerOnClick: Boolean
    ) {
        brazeMapData = HashMap()
        // item_name is stored as is, with no null conversion or HTML handling, unlike
        // trackProductView.
        brazeMapData["item_name"] = commonSourceProduct.name
        brazeMapData["item_id"] = StringUtils.getNonNullString(commonSourceProduct.productIdForAnalytics)
        brazeMapData["item_brand"] = StringUtils.getNonNullString(commonSourceProduct.brandName)
        brazeMapData["quantity"] = 1
        brazeMapData["item_category"] = StringUtils.getNonNullString(commonSourceProduct.productType)
        brazeMapData["quantity_type"] = commonSourceProduct.quantityType
        brazeMapData["currency"] = commonSourceProduct.price?.currency ?: ""
        brazeMapData["price"] = commonSourceProduct.price?.value ?: 0.0

        if (!commonSourceProduct.offerId.isNullOrEmpty() && !commonSourceProduct.offerId.startsWith(
                AppConstants.getOfferPrefix()
            )
        ) {
            brazeMapData["offer_type"] = resolveOfferType(commonSourceProduct)
        } else brazeMapData["offer_type"] = ""

        if (commonSourceProduct.isOffer) {
            // Shop and FBC come from the separate offer argument, while the delivery text below
            // reads commonSourceProduct.mainOffer. The two can differ when the caller passes some
            // other offer.
            brazeMapData["shop"] = StringUtils.getNonNullString(offer?.shopName)
            brazeMapData["offer_id"] = StringUtils.getNonNullString(commonSourceProduct.offerId)
            brazeMapData["isMainOffer"] = true
            val isFbc = if (offer != null) {
                offer.getisFbc() ?: false
            } else false
            brazeMapData["isFBC"] = isFbc

            // Uses the same three-way delivery choice as trackProductView, except that the main
            // offer must be an Offer, not an OfferContract, before deliveredBy is used.
            val deliverySolution = if (commonSourceProduct.mainOffer != null && commonSourceProduct.mainOffer is Offer && !(commonSourceProduct.mainOffer as Offer).deliveredBy.isNullOrEmpty()) {
                String.format(
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.sold_and_fullfilled
                    ),
                    commonSourceProduct.mainOffer?.shopName,
                    (commonSourceProduct.mainOffer as Offer).deliveredBy
                )
            } else if (commonSourceProduct.mainOffer != null && !commonSourceProduct.mainOffer?.shopName.isNullOrEmpty()) {
                String.format(
                    LocalizedStrings.getLocalizedString(
                        context = context,
                        resId = R.string.soldby
                    ),
                    commonSourceProduct.mainOffer?.shopName
                )
            } else ""
            brazeMapData["deliverySolution"] = AnalyticsUtils.sanitizeValue(deliverySolution)

            // Delivery promises are read only when the product is a ProductServiceResponse; any
            // other contract sends an empty string.
            brazeMapData["deliveryPromises"] =
                if (commonSourceProduct is ProductServiceResponse) StringUtils.getNonNullString(commonSourceProduct?.deliveryTimeDescription) else ""
        }
        BrazeEventLogger.logAddToCart(context, brazeMapData, commonSourceProduct.isOffer)
    }

    /**
     * Single-source version of the add-to-cart event. It sets offer_type to "market_place" without
     * the offer-id prefix check, and it takes the delivery text from the main offer's
     * shippingInformation instead of the localized sold-by strings.
     */
    fun trackSingleSourceProductView(
        context: Context,
        singleSourceContract: SingleSourceContract
    ) {
        brazeMapData = HashMap()
        brazeMapData["item_name"] = singleSourceContract.name
        brazeMapData["item_id"] = StringUtils.getNonNullString(singleSourceContract.productIdForAnalytics)
        brazeMapData["item_brand"] = StringUtils.getNonNullString(singleSourceContract.brandName)
        brazeMapData["quantity"] = 1
        brazeMapData["item_category"] = StringUtils.getNonNullString(singleSourceContract.productType)
        brazeMapData["quantity_type"] = singleSourceContract.quantityType
        brazeMapData["currency"] = singleSourceContract.price?.currency ?: ""
        brazeMapData["price"] = singleSourceContract.price?.value ?: 0.0
        brazeMapData["offer_type"] = "market_place"

        if (singleSourceContract.isOffer) {
            val itemData = singleSourceContract.mainOffer
            brazeMapData["shop"] = StringUtils.getNonNullString(itemData?.shopName)
            brazeMapData["offer_id"] = StringUtils.getNonNullString(singleSourceContract.offerId)
            brazeMapData["isMainOffer"] = true

            // A missing main offer and a null FBC flag both give false.
            val isFbc = singleSourceContract.mainOffer?.getisFbc() ?: false

            brazeMapData["isFBC"] = isFbc
            brazeMapData["deliverySolution"] = itemData?.shippingInformation ?: ""
            brazeMapData["deliveryPromises"] =
                StringUtils.getNonNullString(singleSourceContract.deliveryTimeDescription)
        }
        BrazeEventLogger.logAddToCart(context, brazeMapData, singleSourceContract.isOffer)
    }

    fun trackCategoryView(context: Context?, categoryId: String?, categoryName: String?) {
        brazeMapData = HashMap()
        // The two category methods send the same keys and differ only in the logger call: this one
        // logs a category interaction, the next one a CLP page view.
        brazeMapData["category_id"] = categoryId.toString()
        brazeMapData["category_name"] = categoryName.toString()
        BrazeEventLogger.logCategoryInteraction(context, brazeMapData)
    }

    fun trackCategoryClick(context: Context?, categoryId: String?, categoryName: String?) {
        brazeMapData = HashMap()
        brazeMapData["category_id"] = categoryId.toString()
        brazeMapData["category_name"] = categoryName.toString()
        BrazeEventLogger.logClpPageView(context, brazeMapData)
    }

    override fun loginStatusEvent(
        context: Context?,
        loginStatus: Boolean
    ) {
        brazeMapData = HashMap()
        // Sends the login state as a raw Boolean under login_status.
        brazeMapData["login_status"] = loginStatus
        BrazeEventLogger.setLoginStatus(context, brazeMapData)
    }

    override fun signUpEventSocialLogin(context: Context, baseSharedPreferences: BaseSharedPreferences) {
        brazeMapData = HashMap()
        // Every field here goes through getNonNullString, unlike trackUserAction. The hashed email
        // is computed from whatever getNonNullString returns for the stored email.
        brazeMapData["hashedEmail"] =
            StringUtils.getNonNullString(baseSharedPreferences.getEmail()).toHashedEmail()
        brazeMapData["firstName"] = StringUtils.getNonNullString(baseSharedPreferences.getFirstName())
        brazeMapData["lastName"] = StringUtils.getNonNullString(baseSharedPreferences.getLastName())
        brazeMapData["phoneNumber"] = StringUtils.getNonNullString(baseSharedPreferences.getPhoneNumber())
        brazeMapData["email"] = StringUtils.getNonNullString(baseSharedPreferences.getEmail())
        brazeMapData["birthday"] = StringUtils.getNonNullString(baseSharedPreferences.getBirthday())
        brazeMapData["dateFormat"] = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        brazeMapData["title"] = StringUtils.getNonNullString(baseSharedPreferences.getTitle())

        BrazeEventLogger.updateSignUpProfile(context, brazeMapData, true)
    }

    override fun updateUserInformationEvent(
        context: Context,
        appLocale: String?,
        siteToken: String?
    ) {
        brazeMapData = HashMap()
        // appLocale is stored under selectedCountry and siteToken under languageCode. Each is
        // converted with toString, so a null value is sent as "null".
        brazeMapData["selectedCountry"] = appLocale.toString()
        brazeMapData["languageCode"] = siteToken.toString()
        BrazeEventLogger.setAppLocale(context, brazeMapData)
    }

}
