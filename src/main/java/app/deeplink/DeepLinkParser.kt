/*
 * Turns an incoming deep-link Uri into an Android Bundle that screens read through the getters at
 * the bottom of the companion. Each build method tests the whole uri string against a fixed,
 * ordered chain of regular expressions, picks one LinkType, stores its ordinal under "link", and
 * then writes extra string, int or boolean keys that depend on that type. buildBundle reads
 * everything from the uri itself. buildBundleWithFallback takes the type and path values from the
 * uri, but reads the express, service type, product type, filter and keyword query values from a
 * second link. No state is kept between calls. The key strings written by the build methods must
 * match the ones the getters read.
 */
package app.deeplink

import android.net.Uri
import android.os.Bundle
import com.cysanex.base.utils.StringUtils2
import java.util.regex.Pattern
import logging.Logger

/**
 * Class to parse Uri and get Bundle in a ready to be consume way
 */
class DeepLinkParser {

    /**
     * Every member lives in the companion object, so callers use DeepLinkParser.buildBundle(...)
     * and the getters without an instance. Each call compiles its own Pattern objects and creates
     * a fresh Bundle, so nothing is shared between calls.
     */
    companion object {
        /**
         * Possible link type recognized by this class
         * @property path the part of the link to recognize this type
         */
        enum class LinkType(private val path: String) {
            /**
             * Bundles carry only the ordinal of an entry, written by the build methods and turned
             * back into an entry by getLink. The position of each entry is therefore its stored
             * value, and inserting or reordering entries changes the number that every later entry
             * maps to. HOME is ordinal 0 and is the result when no pattern finds a match.
             */
            HOME(""),
            TAB("page"),
            SHOP("shop"),
            MALL_STORE("mall-store"),
            CARREFOUR_NOW("CarrefourNow"),
            LEAFLET("/storespromotions"),
            SINGLE_USE_BAG("/dradeRex"),
            BUY_AGAIN("buyAgain"),
            PROMOTION("promotion"),
            PRODUCT("p"),
            SEARCH("/v[3|4]/search?"),
            HYBRIS_SEARCH("/v1/search"),
            CATEGORY("c"),
            MY_CLUB("/myclub"),
            WISH_LIST("/wishlist?"),
            DEALS("/deals"),
            REFERRAL("/referral"),
            SCAN_AND_GO("/fendemex"),
            WALLET("/wallet"),
            FACE_PAY("/facepay"),
            N_CLP("\\/n\\/c\\/clp_"),
            BRANDS_LOGO("/brands/(.+)"),
            CLP("\\/c\\/clp_"),
            LOGIN("/login"),
            SUBSTITUTION("/substitution"),
            BEST_SELLERS("/best-sellers?"),
            NEW_ARRIVALS("/new-arrivals?"),
            IFT("traceability"),
            SETTING_NOTIFICATION("app-settings"),
            CARREFOUR_CITY_PLUS("/carrefourcityplus"),
            ISM("/instoremaps"),
            MFTG("mftg"),
            ORDERS("/orders/(.+)"),
            SHIPMENT("shipmentDetail"),
            GUEST_ADDRESS("select-address"),
            HELP_CENTER("/helpcenter"),
            RETURN_DETAILS("/returns/order/shipment/item/(.+)/(.+)/(.+)/(.+)"),
            NOTIFICATION_CENTER("notification-center"),
            LIVE_SHOPPING("/liveshopping/(.+)"),
            HOME_FROM_ADD_ITEM_CTA("home/addItemCTA/(.+)"),
            WEB("https|http"),
            FRAME_PREVIEW("/preview/(.+)/(.+)"),
            FRAME_PREVIEW_HOME_PAGE("/homepage\\??preview=(.+),(.+)"),
            SETTING_NOTIFICATION_CONTROL("notification-settings"),
            JUST_FOR_YOU("ixmetro"),
            PROFILE("/profile"),
            PRICE_CHECKER("pricechecker"),
            INSTORE("/instore"),
            OFFER_DETAIL("/offer/(.+)"),
            LOYALTY("/loyalty");
        }

        /**
         * Builds the bundle from the uri; query values (express, service and product type,
         * filter and search) are read from the fallback link when it is given.
         */
        fun buildBundleWithFallback(uri: Uri, fallbackLink: String?): Bundle {
            // Stays HOME when none of the patterns in the chain below finds a match, so an
            // unrecognised uri still produces a bundle with "link" set to 0.
            var link = LinkType.HOME
            val bundle = Bundle()
            // Each pattern is run with find() over the full uri string, including scheme, host,
            // path and query. A fragment therefore matches anywhere in the string, not only at the
            // start of the path. Each matcher is consulted at most once, because Matcher.find
            // resumes after the previous match and a second call on the same matcher could return
            // false.
            val patternProduct: Pattern = Pattern.compile("/p/(.+)")
            val matchProduct = patternProduct.matcher(uri.toString())
            val patternOffer: Pattern = Pattern.compile("/offer/(.+)")
            val matchOffer = patternOffer.matcher(uri.toString())
            val patternLiveShow: Pattern = Pattern.compile("/liveshopping/(.+)")
            val matchLiveShow = patternLiveShow.matcher(uri.toString())
            val patternLoyalty: Pattern = Pattern.compile("/loyalty")
            val matchLoyalty = patternLoyalty.matcher(uri.toString())
            val patternSearch: Pattern = Pattern.compile("/v[3|4]/search?")
            val matchSearch = patternSearch.matcher(uri.toString())
            val patternHybrisSearch: Pattern = Pattern.compile("/v1/search")
            val matchHybrisSearch = patternHybrisSearch.matcher(uri.toString())
            val patternFrame: Pattern = Pattern.compile("/preview/(.+)/(.+)")
            val matchFrame = patternFrame.matcher(uri.toString())
            val patternFrameHomePage: Pattern = Pattern.compile("/homepage\\??preview=(.+),(.+)")
            val matchFramePFrameHomePagerev = patternFrameHomePage.matcher(uri.toString())
            val patternNClp: Pattern = Pattern.compile("\\/n\\/c\\/clp_")
            val matchNClp = patternNClp.matcher(uri.toString())
            val patternBrandLogo: Pattern = Pattern.compile("/brands/(.+)")
            val matchBrandLogo = patternBrandLogo.matcher(uri.toString())
            val patternClp: Pattern = Pattern.compile("\\/c\\/clp_")
            val matchClp = patternClp.matcher(uri.toString())
            val patternBestsellers: Pattern = Pattern.compile("/best-sellers?")
            val matchBestsellers = patternBestsellers.matcher(uri.toString())
            val patternNewArrivals: Pattern = Pattern.compile("/new-arrivals?")
            val matchNewArrivals = patternNewArrivals.matcher(uri.toString())
            val patternCategory: Pattern = Pattern.compile("/c/(.+)")
            val matchCategory = patternCategory.matcher(uri.toString())
            val patternTab: Pattern = Pattern.compile("/page/(.+)")
            val matchTab = patternTab.matcher(uri.toString())
            val patternLeaflet: Pattern = Pattern.compile("/leaflet/(.+)")
            val matchLeaflet = patternLeaflet.matcher(uri.toString())
            // Case-insensitive, so "/DRADEREX" and "/dradeRex" both select SINGLE_USE_BAG.
            val patternDradeRex: Pattern =
                Pattern.compile("/dradeRex", Pattern.CASE_INSENSITIVE)
            val matchDradeRex = patternDradeRex.matcher(uri.toString())
            val patternPromoPromotion: Pattern =
                Pattern.compile("/promotions/(.+)")
            val matchPromoPromotion = patternPromoPromotion.matcher(uri.toString())

            // Case-insensitive "home" anywhere in the string. It is consulted only inside the TAB
            // branch, to decide whether the express flag from the fallback link is written again.
            val patternHome: Pattern = Pattern.compile("home", Pattern.CASE_INSENSITIVE)
            val matchHome = patternHome.matcher(uri.toString())

            // Not part of the type chain. It is only checked inside the SHOP branch to turn a shop
            // link into the store promotions page.
            val patternPromoStorePromotion: Pattern =
                Pattern.compile("/storepromotions/(.+)")
            val matchPromoStorePromotion = patternPromoStorePromotion.matcher(uri.toString())

            val patternShop: Pattern =
                Pattern.compile("/shop/(.+)")
            val matchShop = patternShop.matcher(uri.toString())

            val patternMallStore: Pattern =
                Pattern.compile("/mall-store/(.+)")
            val matchMallStore = patternMallStore.matcher(uri.toString())
            val patternPromotion: Pattern = Pattern.compile("/promotion/(.+)")
            val matchPromotion = patternPromotion.matcher(uri.toString())
            val patternReferral: Pattern = Pattern.compile("/referral")
            val matchReferral = patternReferral.matcher(uri.toString())
            val patternSubstitution: Pattern = Pattern.compile("/substitution/(.+)")
            val matchSubstitution = patternSubstitution.matcher(uri.toString())
            val patternContactUs: Pattern = Pattern.compile("/helpcenter")
            val matchContactUs = patternContactUs.matcher(uri.toString())
            val patternOrder: Pattern = Pattern.compile("/orders/(.+)")
            val matchOrder = patternOrder.matcher(uri.toString())
            // No matcher is kept for this pattern. The shipment test in the chain below builds
            // fresh matchers for it and for the return-details pattern.
            val patternShipmentDetail: Pattern =
                Pattern.compile("/shipment/(.+)/(.+)")

            val patternReturnDetails: Pattern =
                Pattern.compile("/returns/order/shipment/item/(.+)/(.+)/(.+)/(.+)")
            val matchReturnDetails = patternReturnDetails.matcher(uri.toString())
            val matchSetting = Pattern.compile("app-settings").matcher(uri.toString())
            val matchSelectAddress = Pattern.compile("select-address")
                .matcher(uri.toString())
            // LinkPatterns supplies the pattern text for a few types. The strings it returns are
            // compiled here as they are, with no flags.
            val linkPatterns = LinkPatterns
            val matchCarrefourCityPlus =
                Pattern.compile(linkPatterns.cityPlusPattern())
                    .matcher(uri.toString())
            val matchISM =
                Pattern.compile(linkPatterns.inStoreMapsPattern()).matcher(uri.toString())
            val matchNotificationCenter =
                Pattern.compile("notification-center").matcher(uri.toString())
            val matchNotificationConrtrol =
                Pattern.compile("notification-settings").matcher(uri.toString())
            val matcheIxmetro =
                Pattern.compile("ixmetro").matcher(uri.toString())
            val matchBuyAgain =
                Pattern.compile("buyAgain").matcher(uri.toString())
            val matchWishList =
                Pattern.compile("/wishlist?").matcher(uri.toString())
            val matchProfile =
                Pattern.compile("/profile").matcher(uri.toString())

            // The first check that finds a match wins, so the order of this chain sets the
            // priority between overlapping patterns. For example, a uri holding both "/offer/12"
            // and "/p/9" becomes OFFER_DETAIL, because the offer test runs before the product
            // test.
            if (matchOffer.find()) {
                link = LinkType.OFFER_DETAIL
            } else if (matchLiveShow.find()) {
                link = LinkType.LIVE_SHOPPING
            } else if (matchLoyalty.find()) {
                link = LinkType.LOYALTY
            } else if (matchReferral.find()) {
                link = LinkType.REFERRAL
            } else if (matchProduct.find()) {
                link = LinkType.PRODUCT
            } else if (matchSearch.find()) {
                link = LinkType.SEARCH
            } else if (matchHybrisSearch.find()) {
                link = LinkType.HYBRIS_SEARCH
            } else if (matchFrame.find() || matchFramePFrameHomePagerev.find()) {
                link = LinkType.FRAME_PREVIEW
            } else if (matchNClp.find()) {
                link = LinkType.N_CLP
            } else if (matchBrandLogo.find()) {
                link = LinkType.BRANDS_LOGO
            } else if (matchClp.find()) {
                link = LinkType.CLP
            } else if (matchBestsellers.find()) {
                link = LinkType.BEST_SELLERS
            } else if (matchNewArrivals.find()) {
                link = LinkType.NEW_ARRIVALS
            } else if (matchCategory.find()) {
                link = LinkType.CATEGORY
            } else if (matchDradeRex.find()) {
                link = LinkType.SINGLE_USE_BAG
            } else if (matchMallStore.find()) {
                link = LinkType.MALL_STORE
            } else if (matchSubstitution.find()) {
                link = LinkType.SUBSTITUTION
            } else if (matchShop.find()) {
                link = LinkType.SHOP
            } else if (matchTab.find()) {
                link = LinkType.TAB
            } else if (matchPromotion.find()) {
                link = LinkType.PROMOTION
            } else if (matchContactUs.find()) {
                link = LinkType.HELP_CENTER
            } else if (matchOrder.find()) {
                link = LinkType.ORDERS
            } else if (patternShipmentDetail.matcher(uri.toString()).find() && !patternReturnDetails.matcher(uri.toString()).find()) {
                link = LinkType.SHIPMENT
            } else if (matchSetting.find()) {
                link = LinkType.SETTING_NOTIFICATION
            } else if (matchNotificationConrtrol.find()) {
                link = LinkType.SETTING_NOTIFICATION_CONTROL
            } else if (matchSelectAddress.find()) {
                link = LinkType.GUEST_ADDRESS
            } else if (matchCarrefourCityPlus.find()) {
                link = LinkType.CARREFOUR_CITY_PLUS
            } else if (matchISM.find()) {
                link = LinkType.ISM
            } else if (matchNotificationCenter.find()) {
                link = LinkType.NOTIFICATION_CENTER
            } else if (matchReturnDetails.find()) {
                link = LinkType.RETURN_DETAILS
            } else if (matcheIxmetro.find()) {
                link = LinkType.JUST_FOR_YOU
            } else if (matchBuyAgain.find()) {
                link = LinkType.BUY_AGAIN
            } else if (matchWishList.find()) {
                link = LinkType.WISH_LIST
            } else if (matchProfile.find()) {
                link = LinkType.PROFILE
            } else
                Logger.log("uri not match found ")

            // Always written first, so getLink finds a valid ordinal in every bundle built here.
            bundle.putInt("link", link.ordinal)
            // These three query values come from the fallback link, not the uri. When fallbackLink
            // is null or empty the keys are never written, and getExpressEnabled, getServiceType
            // and getProductType then return null.
            if (!fallbackLink.isNullOrEmpty()) {
                val linkParse = Uri.parse(fallbackLink)
                bundle.putString("express_enabled", parseQueryParameter(linkParse, "express"))
                bundle.putString("service_type", parseQueryParameter(linkParse, "service_type"))
                bundle.putString("product_type", parseQueryParameter(linkParse, "product_type"))

            }


            // Second pass that fills the per-type keys. Identifiers come from the uri's host and
            // path segments. Only filter and search, and the three query keys above, come from the
            // fallback link.
            if (link == LinkType.OFFER_DETAIL) {
                val offerId: String? = uri.lastPathSegment
                bundle.putString("offer-id", offerId)

            } else if (link == LinkType.LIVE_SHOPPING) {
                val showId: String? = uri.lastPathSegment
                bundle.putString("show-id", showId)
            } else if (link == LinkType.REFERRAL) {
                val referralCode: String? = uri.lastPathSegment
                // In this method "store" is the uri host. buildBundle instead takes it from the
                // first path segment for the types it fills.
                bundle.putString("store", uri.host)
                bundle.putString("referralCode", referralCode)
            } else if (link == LinkType.CATEGORY) {
                bundle.putString("store", uri.host)
                bundle.putString("lang", uri.pathSegments[0])
                bundle.putString("id", uri.lastPathSegment)
                // Add filter if available
                if (!fallbackLink.isNullOrEmpty())
                    // The filter is added only when a fallback link exists. Otherwise the "filter"
                    // key stays absent and getFilter returns null.
                    bundle.putString("filter", parseFilter(Uri.parse(fallbackLink)))
            } else if (link == LinkType.SEARCH) {
                bundle.putString("store", uri.host)
                bundle.putString("lang", uri.pathSegments[0])

                // Add filter and query if available
                if (!fallbackLink.isNullOrEmpty()) {
                    bundle.putString("filter", parseFilter(Uri.parse(fallbackLink)))
                    bundle.putString("search", parseKeyword(Uri.parse(fallbackLink)))
                }
            } else if (link == LinkType.PROMOTION) {
                val promoType: String? = uri.lastPathSegment
                bundle.putString("store", uri.host)
                bundle.putString("promoType", promoType)
            } else if (link == LinkType.MALL_STORE) {
                bundle.putString("store", uri.host)
                bundle.putString("mall-store", uri.lastPathSegment)
            } else if (link == LinkType.SUBSTITUTION) {
                bundle.putString("store", uri.host)
                bundle.putString("substitutionToken", uri.lastPathSegment)
            } else if (link != LinkType.SETTING_NOTIFICATION && link != LinkType.GUEST_ADDRESS && link != LinkType.NOTIFICATION_CENTER && link != LinkType.JUST_FOR_YOU && link != LinkType.BUY_AGAIN) {
                if (link == LinkType.WISH_LIST) {
                    val wishListId = uri.lastPathSegment
                    // wishlist_id is written only when the uri has a non-empty last path segment.
                    // A bare wishlist link leaves the key absent.
                    if (!wishListId.isNullOrEmpty() && !wishListId.startsWith("/wishlist?"))
                        bundle.putString("wishlist_id", wishListId)
                } else if (link == LinkType.SETTING_NOTIFICATION_CONTROL) {
                    bundle.putBoolean("deeplink_notification_control", true)
                    bundle.putBoolean("deeplink_enable", true)
                } else if (link == LinkType.SHOP) {
                    bundle.putString("store", uri.host)
                    bundle.putString("shop", uri.lastPathSegment)
                    // Store promotions override the shop name. For example,
                    // ".../shop/storepromotions/5" first sets shop to "5", then changes it to
                    // "storepromotions" with value 5. A non-numeric last segment gives value 0.
                    if (matchPromoStorePromotion.find()) {
                        bundle.putInt("value", uri.lastPathSegment?.toIntOrNull() ?: 0)
                        bundle.putString("shop", "storepromotions")
                    }
                } else if (link == LinkType.TAB) {
                    // Each matcher is asked exactly once, and the results are kept in locals so
                    // the checks below can reuse them.
                    val promotionMatcher = matchPromoPromotion.find()
                    val storeLeafletMatcher = matchLeaflet.find()
                    val pageMatcher = matchHome.find()
                    bundle.putString("store", uri.host)
                    bundle.putString("tab", uri.lastPathSegment)
                    // For ".../page/leaflet/7" this writes tab "leaflet" and value 7. For
                    // ".../page/promotions/x" it writes tab "promotions" and value 0, because "x"
                    // is not an integer. When both patterns match, leaflet wins.
                    if (storeLeafletMatcher || promotionMatcher) {
                        bundle.putInt("value", uri.lastPathSegment?.toIntOrNull() ?: 0)
                        if (storeLeafletMatcher) {
                            bundle.putString(
                                "tab",
                                "leaflet"
                            )
                        } else if (promotionMatcher) {
                            bundle.putString("tab", "promotions")
                        }
                    } else if (pageMatcher && !fallbackLink.isNullOrEmpty()) {
                        bundle.putString(
                            "express_enabled",
                            parseQueryParameter(Uri.parse(fallbackLink), "express")
                        )
                    }
                } else if (link == LinkType.HELP_CENTER) {
                    bundle.putString("store", uri.host)
                    bundle.putString("id", uri.lastPathSegment)
                    // Only a four-segment path gives the type and language. For example, [en,
                    // helpcenter, faq, 42] yields lang "en", type "faq" and id "42". Any other
                    // length writes only store and id.
                    if (uri.pathSegments.size == 4) {
                        bundle.putString("type", uri.pathSegments[2])
                        bundle.putString("lang", uri.pathSegments[0])
                    }
                } else if (link == LinkType.FRAME_PREVIEW) {
                    fillFramePreview(uri, bundle)
                } else if (link == LinkType.SHIPMENT) {
                    // Expects exactly [x, shipment, order, shipment id]. For example,
                    // ".../en/shipment/O1/S2" gives orderId "O1" and shipmentId "S2". Any other
                    // length leaves all three keys unwritten.
                    if (uri.pathSegments.size == 4) {
                        bundle.putString("store", uri.host)
                        bundle.putString("orderId", uri.pathSegments[2])
                        bundle.putString("shipmentId", uri.pathSegments[3])
                    }
                } else if (link == LinkType.ORDERS) {
                    bundle.putString("store", uri.host)
                    bundle.putString("orderId", uri.lastPathSegment)
                } else if (link == LinkType.RETURN_DETAILS) {
                    // Index 5 assumes "returns" is the first segment. For
                    // "/returns/order/shipment/item/A/B/C/D" the segments are [returns, order,
                    // shipment, item, A, B, C, D], so returnId is "B".
                    bundle.putString(
                        "returnId",
                        uri.pathSegments[5]
                    )
                } else if (link == LinkType.WEB) {
                    bundle.putString("banner_link_url", uri.encodedQuery)
                } else if (link != LinkType.HOME) {
                    bundle.putString("store", uri.host)
                    bundle.putString("lang", uri.pathSegments[0])
                    bundle.putString("id", uri.lastPathSegment)
                }
            }
            return bundle
        }

        /**
         * Creates the bundle with the parsed uri params resulting in a ready to consume bundle
         */
        fun buildBundle(uri: Uri, adUrlBannerBundleLogicEnabled: Boolean = false): Bundle {
            Logger.log("-- buildBundle --")
            // Read once. size is handed to fillProductBundle and fillHelpCenter, which choose
            // their indexes from it.
            val stringArray = uri.pathSegments
            val size = stringArray.size
            var link = LinkType.HOME
            val bundle = Bundle()
            // Same matching style as buildBundleWithFallback: each pattern runs with find() over
            // the whole uri string, and each matcher is consulted at most once.
            val patternOffer: Pattern = Pattern.compile("/offer/(.+)")
            val matchOffer = patternOffer.matcher(uri.toString())
            val patternLoyalty: Pattern = Pattern.compile("/loyalty")
            val matchLoyalty = patternLoyalty.matcher(uri.toString())
            val patternLiveShow: Pattern = Pattern.compile("/liveshopping/(.+)")
            val matchLiveShow = patternLiveShow.matcher(uri.toString())
            val patternProduct: Pattern = Pattern.compile("/p/(.+)")
            val matchProduct = patternProduct.matcher(uri.toString())
            val patternNClp: Pattern = Pattern.compile("\\/n\\/c\\/clp_")
            val matchNClp = patternNClp.matcher(uri.toString())
            val patternBrandLogo: Pattern = Pattern.compile("/brands/(.+)")
            val matchBrandLogo = patternBrandLogo.matcher(uri.toString())
            val patternClp: Pattern = Pattern.compile("\\/c\\/clp_")
            val matchClp = patternClp.matcher(uri.toString())
            val patternBestsellers: Pattern = Pattern.compile("/best-sellers?")
            val matchBestsellers = patternBestsellers.matcher(uri.toString())
            val patternNewArrivals: Pattern = Pattern.compile("/new-arrivals?")
            val matchNewArrivals = patternNewArrivals.matcher(uri.toString())

            val patternSearch: Pattern = Pattern.compile("/v[3|4]/search?")
            val matchSearch = patternSearch.matcher(uri.toString())
            val patternHybrisSearch: Pattern = Pattern.compile("/v1/search")
            val matchHybrisSearch = patternHybrisSearch.matcher(uri.toString())
            val patternFrame: Pattern = Pattern.compile("/preview/(.+)/(.+)")
            val matchFrame = patternFrame.matcher(uri.toString())
            val patternFrameHomePage: Pattern = Pattern.compile("/homepage\\??preview=(.+),(.+)")
            val matchFramePFrameHomePagerev = patternFrameHomePage.matcher(uri.toString())
            val patternShipmentDetail: Pattern =
                Pattern.compile("/shipment/(.+)/(.+)")
            val patternCategory: Pattern = Pattern.compile("/c/(.+)")
            val matchCategory = patternCategory.matcher(uri.toString())
            val patternTab: Pattern = Pattern.compile("/page/(.+)")
            val matchTab = patternTab.matcher(uri.toString())
            val patternMallStore: Pattern =
                Pattern.compile("/mall-store/(.+)")
            val matchMallStore = patternMallStore.matcher(uri.toString())
            // The plural "/mall-stores" is also accepted as MALL_STORE. Its last segment still
            // becomes "mall-store".
            val patternMallStores: Pattern = Pattern.compile("/mall-stores")
            val matchMallStores = patternMallStores.matcher(uri.toString())
            val patternPromoPromotion: Pattern =
                Pattern.compile("/promotion/(.+)")
            val matchPromoPromotion = patternPromoPromotion.matcher(uri.toString())
            val patternCarrefourNow: Pattern =
                Pattern.compile("/CarrefourNow", Pattern.CASE_INSENSITIVE)
            val matchCarrefourNow = patternCarrefourNow.matcher(uri.toString())
            val patternBuyAgain: Pattern = Pattern.compile("buyAgain")
            val matchBuyAgain = patternBuyAgain.matcher(uri.toString())
            val patternLeaflet: Pattern =
                Pattern.compile("/storespromotions", Pattern.CASE_INSENSITIVE)
            val matchLeaflet = patternLeaflet.matcher(uri.toString())
            val linkPatterns = LinkPatterns
            val patternIsm: Pattern =
                Pattern.compile(linkPatterns.inStoreMapsPattern(), Pattern.CASE_INSENSITIVE)
            val matchIsm = patternIsm.matcher(uri.toString())
            val patternInStore: Pattern = Pattern.compile("/instore", Pattern.CASE_INSENSITIVE)
            val matchInStore = patternInStore.matcher(uri.toString())
            val patternDradeRex: Pattern =
                Pattern.compile("/dradeRex", Pattern.CASE_INSENSITIVE)
            val matchDradeRex = patternDradeRex.matcher(uri.toString())
            val patternMyClub: Pattern = Pattern.compile("/myclub")
            val matchMyClub = patternMyClub.matcher(uri.toString())
            val patternWishList: Pattern = Pattern.compile("/wishlist?")
            val matchWishList = patternWishList.matcher(uri.toString())
            val patternDeals: Pattern = Pattern.compile("/deals")
            val matchDeals = patternDeals.matcher(uri.toString())
            val patternReferral: Pattern = Pattern.compile("/referral")
            val matchReferral = patternReferral.matcher(uri.toString())
            val patternLeafletPromo: Pattern =
                Pattern.compile("/leaflet", Pattern.CASE_INSENSITIVE)
            val matchLeafletPromo = patternLeafletPromo.matcher(uri.toString())
            val patternLogin: Pattern = Pattern.compile("/login")
            val matchLogin = patternLogin.matcher(uri.toString())
            val patternSubstitution: Pattern = Pattern.compile("/substitution/(.+)")
            val matchSubstitution = patternSubstitution.matcher(uri.toString())
            val patternIft: Pattern = Pattern.compile("traceability")
            val matchIft = patternIft.matcher(uri.toString())
            val patternContactUs: Pattern = Pattern.compile("/helpcenter")
            val matchContactUs = patternContactUs.matcher(uri.toString())
            val patternOrder: Pattern = Pattern.compile("/orders/(.+)")
            val matchOrder = patternOrder.matcher(uri.toString())
            val patternCarrefourCityPlus = Pattern.compile(linkPatterns.cityPlusPattern())
            val matchCarrefourCityPlus = patternCarrefourCityPlus.matcher(uri.toString())
            val patternFendeMex = Pattern.compile(linkPatterns.fendeMexPattern())
            val matchFendeMex = patternFendeMex.matcher(uri.toString())
            val patternFaceId = Pattern.compile(linkPatterns.facePayPattern())
            val matchFaceId = patternFaceId.matcher(uri.toString())
            val patternPriceChecker: Pattern = Pattern.compile("pricechecker")
            val matchPriceChecker = patternPriceChecker.matcher(uri.toString())
            // No matcher is stored. The chain builds one when it tests for MFTG. Matching is
            // case-insensitive.
            val patternMFTG: Pattern =
                Pattern.compile("mftg", Pattern.CASE_INSENSITIVE)

            val patternReturnDetails: Pattern =
                Pattern.compile("/returns/order/shipment/item/(.+)/(.+)/(.+)/(.+)")
            val matchPatternReturnDetails = patternReturnDetails.matcher(uri.toString())

            val matchWeb = Pattern.compile("https|http").matcher(uri.toString())

            val patternIxmeTro: Pattern = Pattern.compile("ixmetro")
            val matchPatternIxmeTro = patternIxmeTro.matcher(uri.toString())

            val patternWallet: Pattern =
                Pattern.compile("/wallet")
            val matchWallet = patternWallet.matcher(uri.toString())

            val patternAddItemCTA: Pattern = Pattern.compile("home/addItemCTA/(.+)")
            val matchAddItemCTA = patternAddItemCTA.matcher(uri.toString())
            // Case-sensitive here, unlike the "home" pattern in buildBundleWithFallback. It is
            // only used by the TAB branch.
            val matchHome = Pattern.compile("home").matcher(uri.toString())

            // First match wins. This order differs from buildBundleWithFallback: loyalty comes
            // before live shopping, search comes after the category-page patterns, and CATEGORY
            // comes before best sellers and new arrivals. A uri can therefore receive a different
            // type from the two methods.
            if (matchOffer.find()) {
                link = LinkType.OFFER_DETAIL
            } else if (matchLoyalty.find()) {
                link = LinkType.LOYALTY
            } else if (matchLiveShow.find()) {
                link = LinkType.LIVE_SHOPPING
            } else if (patternMFTG.matcher(uri.toString()).find()) {
                link = LinkType.MFTG
                // The MFTG path segments are copied into the bundle at detection time, so the MFTG
                // branch of the later when has nothing left to do. An empty path writes no list.
                val pathSegmentsList: List<String>? = uri.pathSegments
                if (pathSegmentsList?.isNotEmpty() == true)
                    bundle.putStringArrayList(
                        "mftg_pathSegmentsListKey",
                        ArrayList(pathSegmentsList)
                    )
            } else if (matchIsm.find()) {
                link = LinkType.ISM
            } else if (matchInStore.find()) {
                link = LinkType.INSTORE
            } else if (matchCarrefourCityPlus.find()) {
                link = LinkType.CARREFOUR_CITY_PLUS
            } else if (matchFendeMex.find()) {
                link = LinkType.SCAN_AND_GO
            } else if (matchFaceId.find()) {
                link = LinkType.FACE_PAY
            } else if (matchReferral.find()) {
                link = LinkType.REFERRAL
            } else if (matchProduct.find()) {
                link = LinkType.PRODUCT
            } else if (matchFrame.find() || matchFramePFrameHomePagerev.find()) {
                link = LinkType.FRAME_PREVIEW
            } else if (matchNClp.find()) {
                link = LinkType.N_CLP
            } else if (matchBrandLogo.find()) {
                link = LinkType.BRANDS_LOGO
            } else if (matchClp.find()) {
                link = LinkType.CLP
            } else if (matchSearch.find()) {
                link = LinkType.SEARCH
            } else if (matchHybrisSearch.find()) {
                link = LinkType.HYBRIS_SEARCH
            } else if (matchCategory.find()) {
                link = LinkType.CATEGORY
            } else if (matchBestsellers.find()) {
                link = LinkType.BEST_SELLERS
            } else if (matchNewArrivals.find()) {
                link = LinkType.NEW_ARRIVALS
            } else if (matchTab.find()) {
                link = LinkType.TAB
            } else if (matchMallStore.find() || matchMallStores.find()) {
                link = LinkType.MALL_STORE
            } else if (matchPromoPromotion.find()) {
                link = LinkType.PROMOTION
            } else if (matchCarrefourNow.find()) {
                link = LinkType.CARREFOUR_NOW
            } else if (matchBuyAgain.find()) {
                link = LinkType.BUY_AGAIN
            } else if (patternShipmentDetail.matcher(uri.toString()).find() && !patternReturnDetails.matcher(uri.toString()).find()) {
                link = LinkType.SHIPMENT
            } else if (matchDeals.find()) {
                link = LinkType.DEALS
            } else if (matchMyClub.find()) {
                link = LinkType.MY_CLUB
            } else if (matchWishList.find()) {
                link = LinkType.WISH_LIST
            } else if (matchLeaflet.find() || matchLeafletPromo.find()) {
                link = LinkType.LEAFLET
            } else if (matchDradeRex.find()) {
                link = LinkType.SINGLE_USE_BAG
            } else if (matchLogin.find()) {
                link = LinkType.LOGIN
            } else if (matchSubstitution.find()) {
                link = LinkType.SUBSTITUTION
            } else if (matchIft.find()) {
                link = LinkType.IFT
            } else if (matchPriceChecker.find()) {
                link = LinkType.PRICE_CHECKER
            } else if (matchContactUs.find()) {
                link = LinkType.HELP_CENTER
            } else if (matchOrder.find()) {
                link = LinkType.ORDERS
            } else if (matchPatternReturnDetails.find()) {
                link = LinkType.RETURN_DETAILS
            } else if (matchAddItemCTA.find()) {
                link = LinkType.HOME_FROM_ADD_ITEM_CTA
            } else if (matchWallet.find()) {
                link = LinkType.WALLET
            } else if (matchWeb.find()) {
                link = LinkType.WEB
            } else if (matchPatternIxmeTro.find()) {
                link = LinkType.JUST_FOR_YOU
            } else {
                Logger.log("uri not match found ")
            }
            bundle.putInt("link", link.ordinal)
            // Unlike the fallback variant, these three keys are written for every link type and
            // read from the uri's own query.
            bundle.putString("express_enabled", parseQueryParameter(uri, "express"))
            bundle.putString("service_type", parseQueryParameter(uri, "service_type"))
            bundle.putString("product_type", parseQueryParameter(uri, "product_type"))


            // Lists every LinkType entry, so each type has a defined outcome. A new entry needs a
            // branch here. Branches with empty bodies leave only "link" and the three query keys.
            when (link) {
                LinkType.OFFER_DETAIL -> {
                    val offerId: String? = uri.lastPathSegment
                    bundle.putString("offer-id", offerId)
                }
                LinkType.LIVE_SHOPPING -> {
                    stringArray?.let {
                        if (stringArray.isNotEmpty()) {
                            // Here "store" is the first path segment, not the host. show-id is the
                            // last segment, so ".../ae/liveshopping/77" gives store "ae" and
                            // show-id "77".
                            bundle.putString("store", uri.pathSegments[0])
                        }
                        bundle.putString("show-id", uri.lastPathSegment)
                    }
                }
                LinkType.INSTORE -> bundle.putString("tab", uri.lastPathSegment)
                LinkType.NEW_ARRIVALS, LinkType.BEST_SELLERS -> {
                    fillNavId(uri, bundle)
                }
                LinkType.MALL_STORE -> bundle.putString(
                    "mall-store",
                    uri.lastPathSegment
                )

                // All product-like and search types share fillProductBundle. That method reads
                // store, lang, title and id from the path, and filter, keyword and the "="-based
                // search value from the string.
                LinkType.PRODUCT, LinkType.N_CLP, LinkType.BRANDS_LOGO, LinkType.CLP, LinkType.SEARCH,
                LinkType.HYBRIS_SEARCH, LinkType.CATEGORY -> {
                    fillProductBundle(
                        uri,
                        size,
                        bundle,
                        adUrlBannerBundleLogicEnabled
                    )

                }

                LinkType.SUBSTITUTION -> {
                    bundle.putString("store", uri.pathSegments[0])
                    bundle.putString("substitutionToken", uri.lastPathSegment)
                }
                // Both of these types store the uri host under a key named after the type.
                LinkType.IFT -> bundle.putString("traceability", uri.host)
                LinkType.PRICE_CHECKER -> bundle.putString("pricechecker", uri.host)

                LinkType.MFTG -> {}
                LinkType.WEB -> {
                    // Takes the link carried after the ad or adjust parameter, if any
                    val cleanUrlLowCase: String
                    // "adurl=" is tested before "adurl", and "adjust_deep_link=" before
                    // "adjust_deep_link", so the "=" is dropped from the result when it is
                    // present. split(...).last() keeps the text after the final occurrence. For
                    // example, "x?adurl=y" gives "y".
                    if (uri.toString().contains("adurl=")) {
                        //adurl=
                        cleanUrlLowCase = uri.toString().split("adurl=").last()
                    } else if (uri.toString().contains("adurl")) {
                        //adurl
                        cleanUrlLowCase = uri.toString().split("adurl").last()
                    } else if (uri.toString().contains("adjust_deep_link=")) {
                        //adjust_deep_link=
                        cleanUrlLowCase =
                            uri.toString().split("adjust_deep_link=").last()
                    } else if (uri.toString().contains("adjust_deep_link")) {
                        //adjust_deep_link
                        cleanUrlLowCase = uri.toString().split("adjust_deep_link").last()
                    } else {
                        // An empty value means no marker was found. The check below then stores
                        // the whole uri instead.
                        cleanUrlLowCase = ""
                    }
                    // The extracted link is used only when the caller enabled the ad-url logic and
                    // something was found. Otherwise "banner_link_url" holds the full uri string.
                    if (adUrlBannerBundleLogicEnabled && cleanUrlLowCase.isNotEmpty()) {
                        bundle.putString(
                            "banner_link_url",
                            cleanUrlLowCase
                        )
                    } else {
                        bundle.putString("banner_link_url", uri.toString())
                    }
                }

                LinkType.HELP_CENTER -> {
                    fillHelpCenter(uri, size, bundle)
                }

                // Both types take the last path segment as orderId. For example, ".../orders/9001"
                // gives "9001".
                LinkType.ORDERS, LinkType.WALLET -> {
                    bundle.putString("orderId", uri.lastPathSegment)
                }

                // Assumes "returns" is the first path segment. The sixth segment, the second value
                // after "item", becomes returnId.
                LinkType.RETURN_DETAILS -> {
                    bundle.putString(
                        "returnId",
                        uri.pathSegments[5]
                    )
                }

                // wishlist_id is written only for a non-empty last segment. Otherwise
                // getWishlistId returns null.
                LinkType.WISH_LIST -> {
                    val wishListId = uri.lastPathSegment
                    if (!wishListId.isNullOrEmpty() && !wishListId.startsWith("/wishlist?"))
                        bundle.putString("wishlist_id", wishListId)
                }
                LinkType.REFERRAL -> {
                    bundle.putString("referralCode", uri.lastPathSegment)
                }
                LinkType.FRAME_PREVIEW -> fillFramePreview(uri, bundle)
                LinkType.SHIPMENT -> {
                    if (uri.pathSegments.size == 4) {
                        bundle.putString("store", uri.host)
                        bundle.putString("orderId", uri.pathSegments[2])
                        bundle.putString("shipmentId", uri.pathSegments[3])
                    }
                }
                LinkType.TAB -> {
                    stringArray?.let {
                        // Rewrites express_enabled with the same uri value already stored above,
                        // but only when the string contains "home".
                        if (matchHome.find()) {
                            bundle.putString(
                                "express_enabled",
                                parseQueryParameter(uri, "express")
                            )
                        }

                        if (stringArray.isNotEmpty()) {
                            bundle.putString("store", uri.pathSegments[0])
                        }
                    }
                    // Written outside the let, so "tab" is always the last path segment, or null
                    // when the path is empty.
                    bundle.putString("tab", uri.lastPathSegment)
                }

                LinkType.PROMOTION -> {
                    val promoType: String? = uri.lastPathSegment
                    bundle.putString("promoType", promoType)
                }


                LinkType.CARREFOUR_CITY_PLUS -> {
                    // Needs more than six segments. With segments [a, b, c, d, e, f, g], payment
                    // status is "e", orderId is "f" and the loyalty card number is "g". Shorter
                    // paths write none of the three.
                    if (uri.pathSegments != null && uri.pathSegments.size > 6) {
                        bundle.putString(
                            "cityplus_payment_status",
                            uri.pathSegments[4]
                        )
                        bundle.putString("orderId", uri.pathSegments[5])
                        bundle.putString(
                            "loyality_card_number",
                            uri.pathSegments[6]
                        )
                    }
                }

                LinkType.SCAN_AND_GO -> {
                    // Requires at least nine segments, but reads only indexes 4, 5 and 6 into the
                    // POS status, order id and loyalty card keys.
                    if (uri.pathSegments != null && uri.pathSegments.size >= 9) {
                        bundle.putString("POS_PAYMENT_STATUS", uri.pathSegments[4])
                        bundle.putString("POS_ORDER_ID", uri.pathSegments[5])
                        bundle.putString(
                            "loyality_card_number",
                            uri.pathSegments[6]
                        )
                    }
                }
                LinkType.HOME_FROM_ADD_ITEM_CTA -> {
                    // Marks the home screen as opened from the add-item action. For example,
                    // ".../home/addItemCTA/55" gives orderId "55".
                    bundle.putBoolean("isAddItem", true)
                    bundle.putString("orderId", uri.lastPathSegment)
                }
                LinkType.HOME, LinkType.LOYALTY, LinkType.LOGIN, LinkType.MY_CLUB, LinkType.DEALS, LinkType.LEAFLET,
                LinkType.SINGLE_USE_BAG, LinkType.PROFILE, LinkType.CARREFOUR_NOW, LinkType.FACE_PAY, LinkType.ISM,
                LinkType.SETTING_NOTIFICATION, LinkType.SETTING_NOTIFICATION_CONTROL, LinkType.GUEST_ADDRESS,
                LinkType.NOTIFICATION_CENTER, LinkType.JUST_FOR_YOU, LinkType.SHOP, LinkType.FRAME_PREVIEW_HOME_PAGE,
                LinkType.BUY_AGAIN -> {
                }
            }
            return bundle
        }

        private fun fillNavId(
            uri: Uri,
            bundle: Bundle
        ) {
            // Both brackets are removed wherever they appear. For example, navId "[12]" becomes
            // "12". A missing parameter becomes "", so "id" is always written for these types.
            val navId = uri.getQueryParameter("navId")
            val navIdWithoutLeftBracket = navId?.replace("[", "")
            val navIdWithoutBrackets = navIdWithoutLeftBracket?.replace("]", "")

            bundle.putString("id", navIdWithoutBrackets.orEmpty())
        }

        private fun fillHelpCenter(
            uri: Uri,
            size: Int,
            bundle: Bundle
        ) {
            // Works only for exactly five segments, read as [store, lang, x, type, id]. For
            // example, [ae, en, helpcenter, faq, 42] gives store "ae", lang "en", type "faq" and
            // id "42". Any other length writes nothing.
            if (size == 5) {
                try {
                    bundle.putString("store", uri.pathSegments[0])
                    bundle.putString("lang", uri.pathSegments[1])
                    bundle.putString("type", uri.pathSegments[3])
                    bundle.putString("id", uri.lastPathSegment)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        }

        private fun fillFramePreview(
            uri: Uri,
            bundle: Bundle
        ) {
            // Any failure, such as a missing segment or a malformed preview value, is logged. In
            // that case neither "id" nor "version" is written.
            try {
                val content_id: String?
                val version_id: String?
                if (uri.getQueryParameter("preview") != null) {
                    val preview =
                        uri.getQueryParameter("preview")?.split(",")
                    content_id = preview?.get(0)
                    version_id = preview?.get(1)
                } else {
                    // The path form "/preview/a/b" has segments [preview, a, b], so indexes 1 and
                    // 2 give id "a" and version "b".
                    content_id = uri.pathSegments[1]
                    version_id = uri.pathSegments[2]
                }
                bundle.putString("id", content_id)
                bundle.putString("version", version_id)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        private fun fillProductBundle(
            uri: Uri,
            size: Int,
            bundle: Bundle,
            adUrlBannerBundleLogicEnabled: Boolean
        ) {
            // Keys are written one by one inside the try. A path with one segment stores "store"
            // and then fails on lang. A path with no segments stores nothing. The exception is
            // only logged.
            try {
                bundle.putString("store", uri.pathSegments[0])
                bundle.putString("lang", uri.pathSegments[1])
                bundle.putString("title", extractTitle(uri, size)) // get name of product

                // The two id sources differ when a query is present. For ".../p/123?filter=a",
                // lastPathSegment is "123", while the text after the last "/" is "123?filter=a".
                if (adUrlBannerBundleLogicEnabled) {
                    bundle.putString(
                        "id",
                        uri.toString().split("/").last()
                    ) // get id of [product or category or promo]
                } else {
                    bundle.putString("id", uri.lastPathSegment) // get id of [product or category or promo]
                }

                bundle.putString("filter", parseFilter(uri))
                bundle.putString("search", parseKeyword(uri))
                bundle.putString("hybris_search", parseHybrisSearch(uri))
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        /**
         * Each getter reads back one key written by the build methods. A getter returns null when
         * its key was never written for that link type, for example getOrderId on a PRODUCT
         * bundle.
         */
        fun getStore(bundle: Bundle): String? {
            return bundle.getString("store")
        }

        fun getLang(bundle: Bundle): String? {
            return bundle.getString("lang")
        }

        fun getMallStore(bundle: Bundle): String? {
            return bundle.getString("mall-store")
        }

        fun getShop(bundle: Bundle): String? {
            return bundle.getString("shop")
        }

        fun getTitle(bundle: Bundle): String? {
            return bundle.getString("title")
        }

        fun getId(bundle: Bundle): String? {
            return bundle.getString("id")
        }

        fun getVersion(bundle: Bundle): String? {
            return bundle.getString("version")
        }

        /**
         * @return the link type stored in the bundle, or null if there is none.
         */
        fun getLink(bundle: Bundle): LinkType? {
            // A bundle without "link" gives -1, and an out-of-range ordinal is rejected. Both
            // cases return null instead of a type.
            val linkType = bundle.getInt("link", -1)
            return if (linkType > -1 && linkType < LinkType.values().size) {
                LinkType.values()[linkType]
            } else {
                null
            }
        }

        fun getType(bundle: Bundle): String? {
            return bundle.getString("type")
        }

        fun getFilter(bundle: Bundle): String? {
            return bundle.getString("filter")
        }

        fun getSearch(bundle: Bundle): String? {
            return bundle.getString("search")
        }

        fun getHybrisSearch(bundle: Bundle): String? {
            return bundle.getString("hybris_search")
        }

        /**
         * Returns 0 when "value" was never written. Only the TAB and SHOP branches of
         * buildBundleWithFallback set it.
         */
        fun getValue(bundle: Bundle): Int {
            return bundle.getInt("value")
        }

        fun getTab(bundle: Bundle): String? {
            return bundle.getString("tab")
        }

        fun getOrderId(bundle: Bundle): String? {
            return bundle.getString("orderId")
        }

        fun getReturnId(bundle: Bundle): String? {
            return bundle.getString("returnId")
        }

        fun getShipmentId(bundle: Bundle): String? {
            return bundle.getString("shipmentId")
        }

        fun getWishlistId(bundle: Bundle): String? {
            return bundle.getString("wishlist_id")
        }


        fun getSubstitutionToken(bundle: Bundle): String? {
            return bundle.getString("substitutionToken")
        }

        fun getReferralCode(bundle: Bundle): String? {
            return bundle.getString("referralCode")
        }

        /**
         * Returns null when buildBundleWithFallback had no fallback link. buildBundle always
         * writes this key.
         */
        fun getExpressEnabled(bundle: Bundle): String? {
            return bundle.getString("express_enabled")
        }

        private fun extractTitle(uri: Uri?, size: Int): String {
            var title = ""
            // The range test holds only when size is at least 4, so shorter paths give "". For
            // segments [ae, en, milk-1l, p, 123], size is 5 and the title is segment 2, "milk-1l".
            if (size - 3 in 1..(size - 1) && uri != null) {
                when {
                    uri.toString().isNotEmpty() -> title = uri.pathSegments[size - 3]
                }
            }
            return title
        }


        private fun parseFilter(uri: Uri?): String {
            var filter: String
            try {
                // Reads the "filter" query parameter and passes it through StringUtils2.normalize.
                // Any exception yields "" instead of propagating.
                filter = StringUtils2.normalize(uri?.getQueryParameter("filter"))
            } catch (e: Exception) {
                filter = ""
            }
            return filter
        }

        private fun parseKeyword(uri: Uri?): String {
            var value: String
            try {
                // Reads the "keyword" query parameter, not "search". Any exception yields "".
                val search = uri?.getQueryParameter("keyword")
                value = StringUtils2.normalize(search)
            } catch (e: Exception) {
                value = ""
            }
            return value
        }

        /**
         * Takes the value after the first '=' of the whole uri, as it can't be read from uri.query for such links.
         */
        private fun parseHybrisSearch(uri: Uri?): String {
            var value: String = ""
            // Splits the whole uri string on "=" and keeps the piece between the first and second
            // "=". For example, "…/v1/search?q=milk" gives "milk", and "…?q=a&r=b" gives "a&r".
            // With no "=" the result is "".
            val search = uri?.toString()?.split("=")
            if (search != null && search.size > 1) { // check for crash
                value = StringUtils2.normalize(search[1]).toString()
            }
            return value
        }


        /**
         * Public helper used by both build methods, with either the uri or the fallback link. A
         * null uri or key, or any exception, ends with null.
         */
        fun parseQueryParameter(uri: Uri?, key: String?): String? {
            var value: String?
            try {
                value = StringUtils2.normalize(uri?.getQueryParameter(key))
            } catch (e: Exception) {
                value = null
            }
            return value
        }

        /**
         * Both values are written by buildBundle from the uri. buildBundleWithFallback writes them
         * only when the fallback link is present.
         */
        fun getServiceType(bundle: Bundle): String? {
            return bundle.getString("service_type")
        }

        fun getProductType(bundle: Bundle): String? {
            return bundle.getString("product_type")
        }

        /** The leaflet a tab link opens (".../leaflet/7" gives 7); 0, the first, when the link names none. */
        fun getLeafletIndex(bundle: Bundle): Int {
            return bundle.getInt("value", 0)
        }

    }
}
