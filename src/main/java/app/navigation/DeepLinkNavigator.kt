/*
 * Turns a link string into a navigation request and publishes it on AppNavigatorController's
 * shared subject, where flag selects the screen and bundle carries its arguments. A valid URL that
 * is not forced as a deep link goes straight out as a web request with flag 10. Any other
 * non-empty string is parsed by DeepLinkParser into a bundle and a link type, and a when over that
 * type sets flag, bundle and bringToFront. Each call ends in one publish, except for an empty
 * string, which publishes nothing, and a substitution link, which starts an activity directly.
 */
package app.navigation

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import app.deeplink.DeepLinkParser
import session.AppSession
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AppNavigatorController
import com.cysanex.base.utils.AppConstants
import com.teldatec.features.postorder.substitution.PostOrderSubstitutionActivity
import java.util.Locale

/**
 * Holds no state; callers reach navigate through the named companion as
 * DeepLinkNavigator.navigate.
 */
class DeepLinkNavigator {

    companion object DeepLinkRouter {
        /**
         * isPotentialPromotional and componentId are read only by the CATEGORY branch, while
         * forceDeepLink both skips the web shortcut and is passed on to
         * DeepLinkParser.buildBundle.
         */
        fun navigate(uri: String, isPotentialPromotional: Boolean =true, forceDeepLink: Boolean = false, componentId: String = "") {

            var appNavigatorObject: AppNavigatorController.AppNavigatorObject? = null
            // Kotlin's definite-assignment rule accepts this val because each when branch writes
            // it at most once, and only the branches that need it do so.
            val navigateTo: Int
            // One shared bundle that the web shortcut and several branches fill, whereas REFERRAL,
            // HOME_FROM_ADD_ITEM_CTA, LEAFLET and SINGLE_USE_BAG send the parsed bundle instead.
            val gotoBundle = Bundle()
            appNavigatorObject = AppNavigatorController.AppNavigatorObject()
            var linkType: DeepLinkParser.Companion.LinkType?
            val editSchemeUri = uri

            // URLUtil.isValidUrl accepts strings with a recognised scheme such as http or https,
            // so a plain web address lands here unless forceDeepLink is true, and its text travels
            // unparsed under banner_link_url.
            if (URLUtil.isValidUrl(uri) && !forceDeepLink) {
                gotoBundle.putString("banner_link_url", uri)
                appNavigatorObject.bundle = gotoBundle
                appNavigatorObject.flag = 10
                AppNavigatorController.appNavigatorPublishSubject.onNext(appNavigatorObject)
                return
            } else {
                // An empty string fails isValidUrl and reaches this check, so it returns without
                // publishing anything.
                if (uri.isEmpty()) {
                    return
                }
                val finalUri = Uri.parse(editSchemeUri)

                // The parsed bundle supplies the link type and the id, store, title and filter
                // strings, and Bundle.getString yields null for any key it lacks.
                val constructedFinalUri = DeepLinkParser.buildBundle(finalUri, forceDeepLink)

                linkType = DeepLinkParser.getLink(constructedFinalUri)
                val id = constructedFinalUri.getString("id")
                val store = constructedFinalUri.getString("store")
                val title = constructedFinalUri.getString("title")
                val filter = constructedFinalUri.getString("filter")

                // With a null type the safe call gives null, and isNullOrEmpty is true, so a link
                // the parser cannot classify falls back to WEB and is published with flag 10.
                if (linkType?.toString().isNullOrEmpty()) {
                    linkType = DeepLinkParser.Companion.LinkType.WEB
                }

                when (linkType) {
                    // A referral passes the whole parsed bundle on and asks for the target to be
                    // brought to the front.
                    DeepLinkParser.Companion.LinkType.REFERRAL -> {
                        appNavigatorObject.flag = 18
                        appNavigatorObject.bundle = constructedFinalUri
                        appNavigatorObject.bringToFront = true
                    }
                    // HOME publishes flag 0 with no bundle; HOME_FROM_ADD_ITEM_CTA below uses the
                    // same flag but also carries the parsed bundle.
                    DeepLinkParser.Companion.LinkType.HOME -> {
                        appNavigatorObject.bringToFront = true
                        appNavigatorObject.flag = 0
                    }
                    DeepLinkParser.Companion.LinkType.HOME_FROM_ADD_ITEM_CTA -> {
                        appNavigatorObject.bringToFront = true
                        appNavigatorObject.flag = 0
                        appNavigatorObject.bundle = constructedFinalUri
                    }
                    // Builds a fresh bundle marked applink, with id, title, store and filter under
                    // category keys. Sort and price limits are read straight from the Uri query
                    // rather than from the parsed bundle, and COMPONENT_ID is always written, as
                    // an empty string by default.
                    DeepLinkParser.Companion.LinkType.CATEGORY -> {
                        navigateTo = 11
                        gotoBundle.putBoolean("applink", true)
                        gotoBundle.putString("categoryId", id)
                        gotoBundle.putString("categoryName", title)
                        gotoBundle.putString("store", store)
                        gotoBundle.putString("categoryFilter", filter)
                        gotoBundle.putBoolean("isPotentialPromotional",isPotentialPromotional)
                        gotoBundle.putString("sortBy", DeepLinkParser.parseQueryParameter(finalUri, "sortBy"))
                        gotoBundle.putString("minPrice", DeepLinkParser.parseQueryParameter(finalUri, "minPrice"))
                        gotoBundle.putString("maxPrice", DeepLinkParser.parseQueryParameter(finalUri, "maxPrice"))
                        gotoBundle.putString("COMPONENT_ID", componentId)

                        appNavigatorObject.flag = navigateTo
                        appNavigatorObject.bundle = gotoBundle
                    }
                    // Uses the same id, title and store values as CATEGORY but under product keys,
                    // with flag 9.
                    DeepLinkParser.Companion.LinkType.PRODUCT -> {
                        navigateTo = 9
                        gotoBundle.putBoolean("applink", true)
                        gotoBundle.putString("product_id", id)
                        gotoBundle.putString("product_name", title)
                        gotoBundle.putString("store", store)

                        appNavigatorObject.flag = navigateTo
                        appNavigatorObject.bundle = gotoBundle
                    }
                    // The three types share flag 17 and differ only in page_component_type, giving
                    // 25 for BRANDS_LOGO, 24 for N_CLP and 23 otherwise.
                    DeepLinkParser.Companion.LinkType.CLP, DeepLinkParser.Companion.LinkType.BRANDS_LOGO, DeepLinkParser.Companion.LinkType.N_CLP -> {
                        navigateTo = 17

                        gotoBundle.putString("categoryId", id)
                        gotoBundle.putString("categoryName", title)

                        if(linkType == DeepLinkParser.Companion.LinkType.BRANDS_LOGO){
                            gotoBundle.putInt("page_component_type", 25)
                        } else if(linkType == DeepLinkParser.Companion.LinkType.N_CLP){
                            gotoBundle.putInt("page_component_type", 24)
                        } else {
                            // default for clp
                            gotoBundle.putInt("page_component_type", 23)
                            // for clp query params support
                            gotoBundle.putString("sortBy", DeepLinkParser.parseQueryParameter(finalUri, "sortBy"))
                            gotoBundle.putString("minPrice", DeepLinkParser.parseQueryParameter(finalUri, "minPrice"))
                            gotoBundle.putString("maxPrice", DeepLinkParser.parseQueryParameter(finalUri, "maxPrice"))
                        }
                        appNavigatorObject.flag = navigateTo
                        appNavigatorObject.bundle = gotoBundle
                    }
                    // BEST_SELLERS with flag 20 and NEW_ARRIVALS with flag 19 send the same id and
                    // title keys and nothing else.
                    DeepLinkParser.Companion.LinkType.BEST_SELLERS ->{
                        gotoBundle.putString("categoryId", id)
                        gotoBundle.putString("categoryName", title)

                        appNavigatorObject.flag = 20
                        appNavigatorObject.bundle = gotoBundle
                    }
                    DeepLinkParser.Companion.LinkType.NEW_ARRIVALS ->{
                        gotoBundle.putString("categoryId", id)
                        gotoBundle.putString("categoryName", title)

                        appNavigatorObject.flag = 19
                        appNavigatorObject.bundle = gotoBundle
                    }
                    // The leaflet number is the Uri's last path segment, written as value into the
                    // parsed bundle: a segment of 42 gives 42, while a missing segment gives 0 and
                    // a non-numeric one throws NumberFormatException, which is caught, so it also
                    // gives 0.
                    DeepLinkParser.Companion.LinkType.LEAFLET -> {
                        navigateTo = 16
                        appNavigatorObject.flag = navigateTo

                        val leafletId = finalUri.lastPathSegment
                        var leaflet: Int
                        try {
                            leaflet = leafletId?.toInt() ?: 0
                        } catch (e: Exception) {
                            leaflet = 0
                        }

                        constructedFinalUri.putInt("value", leaflet)
                        appNavigatorObject.bundle = constructedFinalUri

                    }
                    // A login link sets flag 12 with no bundle; MY_CLUB, WISH_LIST and WALLET
                    // reuse this flag for logged-out users.
                    DeepLinkParser.Companion.LinkType.LOGIN -> {
                        navigateTo = 12
                        appNavigatorObject.flag = navigateTo
                    }
                    DeepLinkParser.Companion.LinkType.TAB -> {
                        // Unknown tabs leave the flag untouched
                        val tab: Int? = when (constructedFinalUri.getString("tab")?.lowercase(Locale.getDefault())) {
                            "home" ->  0
                            "categories" ->  1
                            "deals" -> {
                                gotoBundle.putInt("page_component_type", 28)
                                2
                            }
                            "cart" -> 3
                            "more" -> 4
                            "fendemex" -> {
                                // fendemex resolves only when the in-store feature list includes
                                // the scan-and-go channel. A logged-in user without a storeId gets
                                // 13; a logged-out user or one with a store gets 7; with the
                                // channel absent the result is null and the flag stays as it was.
                                if (FeatureToggleHelperImp.getInStoreSupportedFeaturesList().contains(AppConstants.CheckoutChannel.SCAN_AND_GO.value)) {
                                    AppSession.getInstance().baseSharedPreferences.let { prefs ->
                                        if (prefs.isLoggedIn && prefs.storeId.isNullOrEmpty()) {
                                            13
                                        } else {
                                            7
                                        }
                                    }
                                } else {
                                    null
                                }
                            }
                            "mall" -> {
                                // mall shares flag 15 with MALL_STORE links but carries no type or
                                // store name.
                                15
                            }
                            else -> null
                        }
                        if (tab != null) {
                            appNavigatorObject.flag = tab
                        }
                    }
                    DeepLinkParser.Companion.LinkType.MALL_STORE -> {
                        // Takes the text after the last slash of the raw string, or the whole
                        // string if there is no slash. A final segment of exactly mall-stores
                        // gives type MALL; anything else is sent as a MALL_STORE name.
                        val storeName = uri.substringAfterLast("/")
                        if (storeName == "mall-stores") {
                            gotoBundle.putString("type", "MALL")
                        } else {
                            gotoBundle.putString("type", "MALL_STORE")
                            gotoBundle.putString("mallStore", storeName)
                        }
                        appNavigatorObject.flag = 15
                        appNavigatorObject.bundle = gotoBundle
                    }
                    DeepLinkParser.Companion.LinkType.MY_CLUB -> {
                        // Logged out gives 12, the login flag; logged in and not a guest gives 13;
                        // a logged-in guest gives 14.
                        appNavigatorObject.flag = (
                            if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn) {
                                12
                            } else if (!AppSession.getInstance().baseSharedPreferences.isGuest) {
                                13
                            } else {
                                14
                            }
                        )
                    }

                    // Reuses the CATEGORY flag 11 without a category id, marking the request as a
                    // reorder and always setting isPotentialPromotional to true, whatever the
                    // caller passed.
                    DeepLinkParser.Companion.LinkType.BUY_AGAIN -> {
                        gotoBundle.putBoolean("key_is_reorder", true)
                        gotoBundle.putBoolean("isPotentialPromotional", true)
                        appNavigatorObject.flag = 11
                        appNavigatorObject.bundle = gotoBundle
                    }
                    DeepLinkParser.Companion.LinkType.WISH_LIST -> {
                        // Only the login state is checked here, and guests are not told apart:
                        // logged out gives 12, anyone logged in gives 27.
                        appNavigatorObject.flag = (
                            if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn) {
                                12
                            } else {
                                27
                            }
                        )
                    }
                    DeepLinkParser.Companion.LinkType.WALLET -> {
                        // The same login-only check as WISH_LIST, with the branches reversed:
                        // logged in gives 31, logged out gives 12.
                        appNavigatorObject.flag = (
                            if (AppSession.getInstance().baseSharedPreferences.isLoggedIn) {
                                31
                            } else {
                                12
                            }
                        )
                    }
                    // Flag 26 passes the parsed bundle on unchanged.
                    DeepLinkParser.Companion.LinkType.SINGLE_USE_BAG -> {
                        navigateTo = 26
                        appNavigatorObject.flag = navigateTo
                        appNavigatorObject.bundle = constructedFinalUri
                    }
                    // Uses flag 2, the same as the deals tab, and brings the target to the front.
                    DeepLinkParser.Companion.LinkType.DEALS -> {
                        navigateTo = 2
                        gotoBundle.putInt("page_component_type", 28)
                        appNavigatorObject.flag = navigateTo
                        appNavigatorObject.bringToFront = true
                    }
                    DeepLinkParser.Companion.LinkType.CARREFOUR_CITY_PLUS -> {
                            // Sets flag 21 only when the UMS channel is among the in-store
                            // features; otherwise the flag keeps its default and the object is
                            // still published.
                            if (FeatureToggleHelperImp.getInStoreSupportedFeaturesList().contains(AppConstants.CheckoutChannel.UMS.value)) {
                                appNavigatorObject.flag = 21
                            }
                    }

                    DeepLinkParser.Companion.LinkType.INSTORE ->{
                        appNavigatorObject.flag = 32
                    }

                    DeepLinkParser.Companion.LinkType.ISM ->{
                        appNavigatorObject.flag = 33
                    }

                    DeepLinkParser.Companion.LinkType.SUBSTITUTION -> {
                        // Starts the substitution screen directly with the AppSession instance as
                        // context, and only when the parser finds a token. The return that follows
                        // skips the publish whether or not a token was found.
                        DeepLinkParser.getSubstitutionToken(constructedFinalUri)?.let { PostOrderSubstitutionActivity.start(AppSession.getInstance(), it) }
                        return
                    }
                    DeepLinkParser.Companion.LinkType.WEB -> {
                        appNavigatorObject.flag = 10
                        // Flag 10 matches the web shortcut above, but here the payload is a second
                        // bundle built from the same Uri rather than a banner_link_url string.
                        appNavigatorObject.bundle = DeepLinkParser.buildBundle(finalUri, forceDeepLink)
                    }
                    else -> {
                        // Any other link type falls back to flag 0 with no bundle and without
                        // bringToFront.
                        appNavigatorObject.flag = 0
                    }
                }
            }
            // This is the single publish point for every branch that does not return early,
            // including tabs and in-store links whose flag was left unset.
            AppNavigatorController.appNavigatorPublishSubject.onNext(appNavigatorObject)
        }
    }

}
