/*
 * Builds promotion and category-filter analytics events and sends them through AnalyticsTracker.
 * Setters store screen context (position, screen name and type, categories, item name, promotion
 * type and visible components), which the component-impression path reads when trackVisibleItems
 * runs; the other send methods take their context as arguments. Promotion items are queued with
 * addItems and sent together by flushItems, which then records their names so that
 * containsPromotion can report them. The item queue, the component list and the category-icon list
 * are each locked on themselves.
 */
package app.analytics2

import android.content.Context
import app.search.model.AnalyticsEvent
import app.country.CountryConfigHelper
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import session.AppSession
import language.LanguageProvider
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils

class PromotionTracker(private val context: Context) {
    private var analyticsTracker = AnalyticsTracker.getInstance(context)

    private var position: Int = 0
    /**
     * Replaced wholesale by setComponents and read in trackVisibleItems, where a visible position
     * is used directly as a list index.
     */
    private var pageComponents = mutableListOf<PageChildComponent>()
    private var categories: String = ""
    private var screenName: String? = ""
    private var promotionType: String? = ""
    private var screenType: String = ""
    private var itemName: String? = ""

    private val FOOD_LABEL = "food"
    private val NON_FOOD_LABEL = "non_food"

    private val items = mutableListOf<HashMap<String, String>>()
    /**
     * Names of flushed promotions, compared case-insensitively by containsPromotion.
     */
    private val promotionNames = mutableListOf<String>()
    /**
     * Category names whose filter view was already sent, so each name is reported at most once per
     * tracker.
     */
    private val categoryIconNames = mutableListOf<String>()


    fun addItems(items: List<HashMap<String, String>>) {
        synchronized(this.items) { this.items.addAll(items) }
    }

    fun addPromotionName(promotionName: String) {
        promotionNames.add(promotionName)
    }

    fun containsPromotion(promotionName: String): Boolean {
        // Passing true ignores case, so "Summer" matches a stored "summer".
        return promotionNames.any { it.equals(promotionName, true) }
    }

    fun buildPromotionParams(
        currentCategory: String,
        level3CategoryTitle: String,
        promotionSlot: Int,
        promotion_id: String,
        promotion_name: String
    ): HashMap<String, String> {
        // For example, level3CategoryTitle "Dairy" with currentCategory "Milk" gives
        // "categoryDairy|Milk" before convertSnackCase; an empty currentCategory drops the pipe
        // part. The slot is reported both as creative_slot and as index.
        return hashMapOf(
            "item_list_name" to AnalyticsUtils.convertSnackCase("category${level3CategoryTitle}" + if (currentCategory.isNotEmpty()) "|$currentCategory" else ""),
            "creative_name" to "component",
            "creative_slot" to promotionSlot.toString(),
            "promotion_id" to promotion_id,
            "promotion_name" to AnalyticsUtils.convertSnackCase(promotion_name),
            "index" to promotionSlot.toString()
        )
    }

    fun flushItems(categories: String, screenName: String, isFood: Boolean) {
        synchronized(items) {
            // A copy of the queue is sent so the event gets a list that the clear below does not
            // empty. screenType comes from the field set by setScreenType, not from an argument.
            sendPromotionImpression(
                items.toList(),
                categories,
                screenType,
                screenName,
                isFood
            )
            // Locks are taken in the order items, then promotionNames. Each sent item's
            // promotion_name is recorded before the queue is cleared, so containsPromotion can
            // tell which promotions were already shown.
            synchronized(promotionNames) {
                items.forEach {
                    it["promotion_name"]?.let { name -> addPromotionName(name) }
                }
                items.clear()
            }
        }

    }

    private fun sendComponentImpression(feed: List<PageChildComponent>, index: Int) {
        // Empty feeds send nothing; the categories, screen name and promotion type stored by the
        // setters are used.
        if (feed.isNotEmpty())
            sendViewPromotion(categories, screenName, true, feed, index, promotionType)
    }

    fun sendViewPromotion(
                          categories: String?,
                          screenName: String?,
                          addClickRedirection: Boolean,
                          feed: List<CmsFeed>,
                          promotionIndex: Int,
                          promotionCreative: String?) {
        // The event goes out as "view_promotion" with items included and the fixed non-interaction
        // marker.
        sendPromotionEvent(
            "view_promotion",
            categories,
            screenName,
            promotionIndex,
            // click redirection is always reported for view promotions
            true,
            feed,
            includeItems = true,
            nonInteraction = "non_interaction",
            promotionCreative
        )
    }

    fun sendSelectPromotion(
        currentItem: HashMap<String, String>,
        categories: String,
        screenType: String,
        itemName: String,
        screenName: String,
        isFood: Boolean
    ) {
        // Only the category part goes through convertSnackCase, and the food suffix is appended
        // after it. For example, categories "Snacks", itemName "" and isFood true give
        // convertSnackCase("category_filter|Snacks") + "|food".
        val label = AnalyticsUtils.convertSnackCase(
            "category_filter" +
                    (if (categories.isNotEmpty()) "|$categories" else "") +
                            (if (itemName.isNotEmpty()) "|$itemName" else "")
        ) + "|" + if (isFood) FOOD_LABEL else NON_FOOD_LABEL

        val data = hashMapOf(
            "items" to arrayListOf(
                currentItem
            ),
            "event_category" to "user_engagement",
            "event_action" to "promotion_click",
            "event_label" to label,
            "screen_type" to screenType,
            "screen_name" to AnalyticsUtils.convertSnackCase(screenName),
            "module_name" to "c4_main",
            "ga4" to "true",
            "currency" to CountryConfigHelper.getCurrencyOrEmpty(),
        )
        analyticsTracker.trackEvent(AnalyticsEvent("select_promotion", data))
    }

    fun sendPromotionImpression(
        items: List<HashMap<String, String>>,
        categories: String,
        screenType: String,
        screenName: String,
        isFood: Boolean
    ) {

        // Here the whole label, food suffix included, is converted, and categories is placed
        // between pipes even when it is empty.
        val label = AnalyticsUtils.convertSnackCase(
            "category_filter" + "|$categories|" + if (isFood) FOOD_LABEL else NON_FOOD_LABEL
        )

        val data = hashMapOf(
            "items" to items,
            "event_category" to "user_engagement",
            "event_action" to "promotion_impression",
            "event_label" to label,
            "screen_type" to screenType,
            "screen_name" to AnalyticsUtils.convertSnackCase(screenName),
            "module_name" to "c4_main",
            "ga4" to "true",
            "currency" to CountryConfigHelper.getCurrencyOrEmpty(),
        )
        analyticsTracker.trackEvent(AnalyticsEvent("view_promotion", data))
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setComponents(components: List<PageChildComponent>) {
        synchronized(pageComponents) {
            pageComponents.clear()
            pageComponents.addAll(components)
        }
    }

    fun trackVisibleItems(
        visibleItemsPosition: List<Int>,
        triggeredItems: List<Int>
    ) {
        // The components are copied under the lock so setComponents can replace them while the
        // loop runs.
        val components = synchronized(pageComponents) { ArrayList(pageComponents) }
        for (index in visibleItemsPosition) {
            // Positions already in triggeredItems, and positions at or past the end of the list,
            // are skipped. Each remaining component goes out as its own one-item event with its
            // position as the promotion index. Nothing is added to triggeredItems here, so repeat
            // sends are avoided only through the list the caller passes.
            if (!triggeredItems.contains(index) && components.size > index) {
                sendComponentImpression(listOf(components[index]), index)
            }
        }
    }

    fun setItemName(itemName: String?) {
        this.itemName = itemName
    }

    fun setScreenName(screenName: String?) {
        this.screenName = screenName
    }

    fun setPromotionType(promotionType: String?) {
        this.promotionType = promotionType
    }

    fun setScreenType(screenType: String) {
        this.screenType = screenType
    }

    fun setCategories(categories: String) {
        this.categories = categories
    }

    fun sendCategoryFilterClick(categoryName: String, categories: String, screenType: String, isFood: Boolean, screenName: String) {
        val label = AnalyticsUtils.convertSnackCase(
            "category_filter" + "|$categories" + (if(categoryName.isNotEmpty()) "|$categoryName" else "") + "|" + if (isFood) FOOD_LABEL else NON_FOOD_LABEL
        )

        val data = hashMapOf(
            "event_category" to "user_engagement",
            "event_action" to "category_icon_filter_click",
            "event_label" to label,
            "screen_name" to AnalyticsUtils.convertSnackCase(screenName),
            "screen_type" to screenType,
            "module_name" to "c4_main",
            "ga4" to "true",
            "currency" to CountryConfigHelper.getCurrencyOrEmpty(),
        )
        analyticsTracker.trackEvent(AnalyticsEvent("custom_event", data))
    }

    fun sendCategoryFilterView(categoryName: String, categories: String, screenType: String, isFood: Boolean, screenName: String) {
        synchronized(categoryIconNames) {
            // The check, send and add run under one lock, so concurrent calls with the same exact,
            // case-sensitive name send a single view event.
            categoryIconNames.firstOrNull{it == categoryName}?.let {
                return
            }

            val label = AnalyticsUtils.convertSnackCase(
                "category_filter" + "|$categories" + (if(categoryName.isNotEmpty()) "|$categoryName" else "") + "|" + if (isFood) FOOD_LABEL else NON_FOOD_LABEL
            )

            val data = hashMapOf(
                "event_category" to "user_engagement",
                "event_action" to "category_icon_filter_view",
                "event_label" to label,
                "screen_name" to AnalyticsUtils.convertSnackCase(screenName),
                "screen_type" to screenType,
                "module_name" to "c4_main",
                "ga4" to "true",
                "currency" to CountryConfigHelper.getCurrencyOrEmpty(),
            )
            analyticsTracker.trackEvent(AnalyticsEvent("custom_event", data))
            categoryIconNames.add(categoryName)
        }
    }

    private fun sendPromotionEvent(
        eventName: String,
        categories: String?,
        screenNamer: String?,
        promotionIndex: Int,
        addClickRedirection: Boolean,
        feed: List<CmsFeed>,
        includeItems: Boolean,
        nonInteraction: String,
        promotionCreative: String?
    ) {
        // The stored zero-based position becomes a one-based column: position 2 gives columnId 3,
        // which also feeds the item key.
        val columnId = position + 1
        val componentId = AnalyticsEvents.buildItemKey(categories, columnId, screenNamer)

        val appSession = AppSession.getInstance()
        // The stored screenType fills both screen-type arguments, and the store id is read from
        // the session's shared preferences at send time.
        val track = AnalyticsEvents.buildEcommerceEvent(
            eventName,
            "promotion_impression",
            componentId,
            columnId,
            promotionIndex,
            screenType,
            screenType,
            LanguageProvider.getLanguage(appSession),
            AppSession.getInstance().baseSharedPreferences.getStoreId().toString(),
            itemName,
            addClickRedirection,
            feed,
            includeItems,
            screenNamer,
            nonInteraction,
            promotionCreative
        )
        analyticsTracker.trackEvent(track)
    }
}
