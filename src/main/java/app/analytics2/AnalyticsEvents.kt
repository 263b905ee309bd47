/*
 * Builds the analytics events for home, category and CMS component screens. Each builder fills a
 * fresh HashMap of parameters and wraps it in an AnalyticsEvent under the given event name. Only
 * trackCategoryEvent sends its event; the others return theirs to the caller. The ecommerce and
 * promotion builders share addItems (a GA4 "items" list) and addPromotions, which turn each
 * CmsFeed into its own map. Shared preferences are fetched once from AppSession and feed the
 * journey parameters.
 */
package app.analytics2

import analytics.AnalyticsTracker
import analytics.AnalyticsUtils
import app.country.CountryConfigHelper
import app.search.model.AnalyticsEvent
import session.AppSession
import app.analytics3.AnalyticsTracker as TrackingHelper
import app.ui.util.CollectionUtils
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.utils.BaseSharedPreferences

object AnalyticsEvents {
    
    /** Resolved lazily on first use */
    private val lazyPreferences: BaseSharedPreferences by lazy {
        AppSession.getInstance().baseSharedPreferences
    }

    fun getPreferences(): BaseSharedPreferences = lazyPreferences

    /**
     * Builds and sends in one step through the AnalyticsTracker obtained for the AppSession
     * instance.
     */
    fun trackCategoryEvent(label: String?, l1Category: String?, l2Category: String?, l3Category: String?) {
        AnalyticsTracker.getInstance(AppSession.getInstance())
            .trackEvent(buildCategoryEvent(label, l1Category, l2Category, l3Category))
    }

    private fun buildCategoryEvent(
        label: String?,
        l1Category: String?,
        l2Category: String?,
        l3Category: String?
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_category"] = "user_engagement"
        params["event_action"] = "category_interaction"
        params["screen_type"] = "category_navigation"
        params["screen_name"] = "category_navigation"
        params["event_label"] = label
        params["nav_type"] = "category_navigation"
        params["category_nav"] = "1"
        params["ga4"] = "true"
        params["currency"] = CountryConfigHelper.getCurrencyOrEmpty()
        // Category levels go through putIfPresent, while every key above is set unconditionally,
        // even when label is null.
        CollectionUtils.putIfPresent(params, "l1_category", l1Category)
        CollectionUtils.putIfPresent(params, "l2_category", l2Category)
        CollectionUtils.putIfPresent(params, "l3_category", l3Category)
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * screen_name is always "home", and no ecommerce or journey data is added.
     */
    fun buildHomeEvent(action: String, label: String): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_category"] = "user_engagement"
        params["event_action"] = action
        params["event_label"] = label
        params["screen_name"] = "home"
        return AnalyticsEvent("custom_event", params)
    }

    fun buildEcommerceEvent(
        eventName: String,
        eventAction: String?,
        eventLabel: String?,
        listPosition: Int,
        itemPosition: Int,
        screenName: String,
        screenType: String,
        screenTitle: String?,
        // not read
        extraInfo: String?,
        categoryName: String? = null,
        isCLP: Boolean,
        items: List<CmsFeed>,
        isGA4Event: Boolean = false,
        listName: String?,
        componentTitle: String?,
        creativeName: String? = null,
        isSponsored: Boolean = false
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_action"] = eventAction
        params["event_category"] = "enhanced_ecommerce"

        params["event_label"] = AnalyticsUtils.convertSnackCase(eventLabel)

        // Example: screenName "home" with a category that converts to a non-empty string gives
        // "home|<converted>". A null category, or one that converts to empty, leaves just "home".
        val categoryClean = AnalyticsUtils.convertSnackCase(categoryName)?.takeIf { it.isNotEmpty() }
        val fullScreenNameForEcommerce = categoryClean?.let { "$screenName|$it" } ?: screenName
        params["screen_name"] = fullScreenNameForEcommerce

        params["screen_type"] = screenType
        params["language"] = screenTitle
        // ga4 is stored as a Boolean here, whereas addEcommerceCommonParams stores it as a string.
        params["ga4"] = isGA4Event

        params["item_list_id"] = AnalyticsUtils.convertSnackCase(eventLabel)
        params["is_sponsored"] = isSponsored

        params["module_name"] = "c4_main"

        // The key comes from screenName ("blp" only for brand_landing_page, else "clp"), while the
        // value's prefix comes from screenType, so the two are chosen independently.
        categoryName?.takeIf { it.isNotEmpty() }?.let {
            val prefix = getLandingPagePrefix(screenType)
            val postfix = AnalyticsUtils.convertSnackCase(categoryName)
            params[getLandingPageCode(screenName)] = "$prefix$postfix"
        }
        params["event_type"] = componentTitle

        // Journey params are merged after the fixed keys, so any key they share replaces the value
        // set above.
        params.putAll(TrackingHelper.buildJourneyParams(getPreferences()))

        // GA4 events carry an "items" list and all others a "promotions" list, never both.
        if (isGA4Event) {
            addItems(params, listPosition, itemPosition, items, isCLP, listName, creativeName)
        } else {
            addPromotions(params, listPosition, itemPosition, items, isCLP, creativeName)
        }

        return AnalyticsEvent(eventName, params)
    }

    fun buildCustomEvent(
        action: String,
        label: String,
        screenName: String,
        screenType: String,
        screenTitle: String?,
        categoryName: String?,
        isGA4Event: Boolean,
        eventType: String?
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        addEcommerceCommonParams(params, action, label, screenName, screenType,
            screenTitle, categoryName, isGA4Event, eventType)
        return AnalyticsEvent("custom_event", params)
    }

    fun buildComponentEvent(
        eventName: String,
        category: String,
        eventLabel: String?,
        componentName: String?,
        componentSlot: String?,
        componentPosition: String?,
        l1Category: String?,
        l2Category: String?,
        l3Category: String?,
        screenName: String,
        currency: String?,
        screenTitle: String?,
        // not read
        screenType: String?,
        pageType: String,
        categoryName: String?
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_category"] = category
        params["event_action"] = "component_interaction"
        params["event_label"] = AnalyticsUtils.convertSnackCase(eventLabel)
        params["component_name"] = componentName
        params["component_slot"] = componentSlot
        params["component_position"] = componentPosition
        // Uppercase L keys here, unlike the lowercase l1_category keys of buildCategoryEvent.
        params["L1_category"] = l1Category
        params["L2_category"] = l2Category
        params["L3_category"] = l3Category
        params["screen_name"] = screenName
        params["currency"] = currency
        params["language"] = screenTitle
        params["screen_type"] = pageType
        params["module_name"] = "c4_main"
        if (!categoryName.isNullOrEmpty()) {
            val categoryPrefix = AnalyticsUtils.convertSnackCase(categoryName)
            // Both the landing-page key and its prefix come from screenName here, while
            // screen_type takes pageType.
            val prefix = getLandingPagePrefix(screenName)
            params[getLandingPageCode(screenName)] = "$prefix$categoryPrefix"
        }
        return AnalyticsEvent(eventName, params)
    }

    private fun addEcommerceCommonParams(
        params: HashMap<String, Any?>,
        action: String,
        label: String,
        screenName: String,
        screenType: String,
        screenTitle: String?,
        categoryName: String?,
        isGA4Event: Boolean,
        eventType: String?
    ) {
        params["event_action"] = action
        params["event_category"] = "enhanced_ecommerce"
        params["event_label"] = AnalyticsUtils.convertSnackCase(label)
        val categoryClean = AnalyticsUtils.convertSnackCase(categoryName)?.takeIf { it.isNotEmpty() }
        // Unlike buildEcommerceEvent, a missing category still gets a suffix: "home" with no
        // category becomes "home|no_name".
        val fullScreenName = categoryClean?.let { "$screenName|$it" } ?: "$screenName|no_name"
        params["screen_name"] = fullScreenName
        params["screen_type"] = screenType
        params["language"] = screenTitle
        params["ga4"] = isGA4Event.toString()
        params["module_name"] = "c4_main"
        params["event_type"] = eventType

        // categoryName is non-null past this check, so the !! below cannot fail on it.
        if (categoryName.isNullOrEmpty().not()) {
            val postfix = AnalyticsUtils.convertSnackCase(categoryName!!)
            val prefix = getLandingPagePrefix(screenType)
            params[getLandingPageCode(screenName)] = "$prefix$postfix"
        }
    }

    /**
     * Example: prefix "home", position 2 and itemName null give "home|2|"; a null prefix is
     * printed as "null" by the template.
     */
    fun buildItemKey(prefix: String?, position: Int, itemName: String?): String {
        return "$prefix|$position|${itemName ?: ""}"
    }

    /**
     * Example: prefix "home", listId "L1", position 0 and name "Shoes" give "home-L1|0|Shoes".
     */
    fun buildListKey(prefix: String?, listId: String?, position: Int, itemName: String?): String {
        return "$prefix-$listId|$position|${itemName ?: ""}"
    }

    fun buildTitleKey(prefix: String?, componentTitle: String?): String {
        val rawKey = if (componentTitle.isNullOrEmpty()) {
            "${prefix}|no_title"
        } else {
            "$prefix|$componentTitle"
        }
        // The whole key is snake-cased; !! throws if convertSnackCase returns null.
        return AnalyticsUtils.convertSnackCase(rawKey)!!
    }

    private fun buildCreativeSlot(adjustedPosition: Int, position: Int, index: Int): String {
        // Position -1 means number by list index; otherwise every item gets the same position.
        // Example: adjustedPosition 3, position -1, index 0 gives "Slot3|Position1". Position 4
        // gives "Slot3|Position5" for every item.
        return if (position == -1) {
            "Slot$adjustedPosition|Position${index + 1}"
        } else {
            "Slot$adjustedPosition|Position${position + 1}"
        }
    }

    fun getCreativeName(isCLP: Boolean): String {
        return if (isCLP) "promo" else "component"
    }

    private fun addPromotions(
        params: HashMap<String, Any?>,
        listPosition: Int,
        position: Int,
        feedList: List<CmsFeed>,
        isCLP: Boolean,
        creativeName: String?
    ) {
        // One map per feed entry, in list order; entries that are neither PageChildComponent nor
        // CmsChildren still get a map, with a null item_id.
        params["promotions"] = feedList.mapIndexed { index, feed ->
            val (itemId, itemName) = getFeedFields(feed)

            HashMap<String, Any?>().apply {
                // A non-empty creative name passed in wins; otherwise it is "promo" for CLP and
                // "component" elsewhere.
                val resolvedCreativeName = if (!creativeName.isNullOrEmpty()) creativeName else getCreativeName(isCLP)
                this["creative_name"] = resolvedCreativeName

                this["item_id"] = itemId

                if (!itemName.isNullOrEmpty()) {
                    this["item_name"] = TrackingHelper.toSnakeCase(itemName)
                }
                this["creative_slot"] = buildCreativeSlot(listPosition, position, index)
            }
        }
    }

    private fun addItems(
        params: HashMap<String, Any?>,
        listPosition: Int,
        position: Int,
        feedList: List<CmsFeed>,
        isCLP: Boolean,
        listName: String?,
        creativeName: String?
    ) {
        // One map per feed entry; on CLP each entry is described as a promotion, elsewhere as a
        // list item.
        params["items"] = feedList.mapIndexed { index, feed ->
            val (itemId, itemName) = getFeedFields(feed)
            HashMap<String, Any?>().apply {

                val resolvedCreativeName = if (!creativeName.isNullOrEmpty()) creativeName else getCreativeName(isCLP)
                this["creative_name"] = resolvedCreativeName
                if (listName.isNullOrEmpty()) {
                    this["item_list_name"] = "no_title"
                } else {
                    this["item_list_name"] = AnalyticsUtils.convertSnackCase(listName)
                }
                this["currency"] = CountryConfigHelper.getCurrencyCode2()
                if (isCLP) {
                    this["promotion_id"] = itemId
                    if (!itemName.isNullOrEmpty()) {
                        this["promotion_name"] = TrackingHelper.toSnakeCase(itemName)
                    }
                } else {
                    // item_name is set even when the name is null or empty, unlike the
                    // promotion_name check in the CLP branch.
                    this["item_name"] = TrackingHelper.toSnakeCase(itemName)
                    this["item_list_id"] = itemId
                }

                // Example: position -1 numbers the items "1", "2", "3" by index, while position 4
                // gives every item creative_slot "5"; index repeats the same string.
                val actualPosition = if (position == -1) index else position
                this["creative_slot"] = (actualPosition + 1).toString()
                this["index"] = this["creative_slot"] ?: ""

                // Each item map gets its own set of journey params, built with the true flag.
                this.putAll(TrackingHelper.buildJourneyParams(getPreferences(), true))
            }
        }
    }

    private fun getFeedFields(feed: CmsFeed): Pair<String?, String?> {
        // Only these two CmsFeed types expose an id and a name; any other yields (null, null).
        return when (feed) {
            is PageChildComponent -> Pair(feed.id, feed.name)
            is CmsChildren -> Pair(feed.id, feed.name)
            else -> Pair(null, null)
        }
    }

    /**
     * Only the exact string "brand_landing_page" selects the blp variant here and in
     * getLandingPagePrefix; any other value, null included, selects clp.
     */
    fun getLandingPageCode(screenName: String?): String =
        if (screenName == "brand_landing_page") "blp" else "clp"

    fun getLandingPagePrefix(screenName: String?): String =
        if (screenName == "brand_landing_page") "blp_" else "clp_"

    fun getPageType(pageType: Int?): String {
        // Example: 23 and 24 both map to category_landing_page; null or any unlisted number falls
        // back to "home".
        return when (pageType) {
            25 -> "brand_landing_page"
            24, 23 -> "category_landing_page"
            28 -> "deals"
            else -> "home"
        }
    }

    /** The event category of a strand's item: the strand's name, its 1-based position and its list id, joined by "|". */
    fun buildCategory(strand: String?, position: Int, listId: String?): String =
        listOf(strand.orEmpty(), position.toString(), listId.orEmpty()).joinToString("|")

    /** The event category of a strand's "see all": the strand's name, "see_all" and its list id, joined by "|". */
    fun buildSeeAllCategory(strand: String?, listId: String?): String =
        listOf(strand.orEmpty(), "see_all", listId.orEmpty()).joinToString("|")

    /**
     * A CMS component's promotion event (its items viewed or one clicked): the category and page,
     * the component's position, the languages, the list and the items as GA4 "items" or as
     * "promotions" for a promotion component; [isEnabled] goes along as "is_enabled".
     */
    fun buildPromotionEvent(
        eventName: String,
        action: String,
        category: String?,
        page_number: Int,
        componentPosition: Int,
        page_type: String?,
        component_type: String?,
        language: String?,
        contentLanguage: String?,
        screenName: String?,
        isLoggThenDeliverActive: Boolean,
        items: List<CmsFeed>,
        isPromotionComponent: Boolean,
        listId: String?,
        interactionType: String,
        listSource: String?,
        isEnabled: Boolean
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_category"] = category
        params["event_action"] = action
        params["page_number"] = page_number
        params["component_position"] = componentPosition
        params["page_type"] = page_type
        params["component_type"] = component_type
        params["language"] = language
        params["content_language"] = contentLanguage
        params["screen_name"] = screenName
        params["is_logged_then_delivered"] = isLoggThenDeliverActive
        params["item_list_id"] = listId
        params["interaction_type"] = interactionType
        params["list_source"] = listSource
        params["is_enabled"] = isEnabled
        params["module_name"] = "c4_main"
        // page_number serves as the per-item position, componentPosition as the slot number, and
        // isCLP is false. Promotion maps therefore read
        // "Slot<componentPosition>|Position<page_number+1>". Item maps get item_name and
        // item_list_id, with listId as the list name. Example: page_number 0 gives every item
        // position 1, and -1 numbers them by index.
        if (isPromotionComponent) {
            addPromotions(params, componentPosition, page_number, items, false, null)
        } else {
            addItems(params, componentPosition, page_number, items, false, listId, null)
        }
        return AnalyticsEvent(eventName, params)
    }

    /** A click on a component's control (e.g. "see all"), with its category, page and language; [shouldTrack] goes along as "is_enabled". */
    fun buildClickEvent(
        eventName: String,
        category: String?,
        page_type: String?,
        component_type: String?,
        language: String?,
        screenName: String?,
        shouldTrack: Boolean,
        interactionType: String
    ): AnalyticsEvent {
        val params = HashMap<String, Any?>()
        params["event_category"] = category
        // The action is fixed as "click" whatever eventName is passed.
        params["event_action"] = "click"
        params["page_type"] = page_type
        params["component_type"] = component_type
        params["language"] = language
        params["screen_name"] = screenName
        params["is_enabled"] = shouldTrack
        params["interaction_type"] = interactionType
        params["module_name"] = "c4_main"
        return AnalyticsEvent(eventName, params)
    }
}
