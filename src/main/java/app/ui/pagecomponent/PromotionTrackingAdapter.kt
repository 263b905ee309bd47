/*
 * Sends promotion analytics for a page-component holder that shows a list of CMS feed items.
 * Impressions come either from explicit logImpressionEvent calls or from observeVisibility, which
 * watches a RecyclerView and reports newly visible items on the first layout and whenever
 * scrolling stops. promotionNames records every name already reported, compared
 * case-insensitively, so each name yields at most one visibility event per holder instance. Click,
 * impression and see-all events are built through AnalyticsEvents and get journey parameters from
 * sharedPreferences before tracking.
 */
package app.ui.pagecomponent

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvents
import analytics.AnalyticsUtils
import app.country.CountryConfigHelper
import app.readwrite.intOrZero
import com.jalladex.persistence.data.cms.basecms.CmsChildren
import com.jalladex.persistence.data.cms.basecms.CmsFeed
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel
import language.LanguageProvider
import logging.Logger
import session.AppSession
import analytics.AnalyticsTracker
import javax.inject.Inject

abstract class PromotionTrackingAdapter<VM : BaseViewModel>(
    layoutResId: Int,
    val parent: ViewGroup,
    private val screenType: String,
    val screenName: String? = null,
) :
    PageComponentViewHolder<VM>(layoutResId, parent) {

    /**
     * Must be injected before any log method runs; because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    protected var trackedNames: MutableSet<String?>? = null

    private val isNewJourney = FeatureToggleHelperImp.isNewCarrefourNowJourneySupported()

    private val analytics by lazy {
        AnalyticsTracker.getInstance(parent.context.applicationContext)
    }

    /**
     * Set by the first logImpressionEvent call and never reset in this class.
     */
    private var impressionSent = false

    /**
     * Both accessors lock on the list itself. Names are only added here, never removed.
     */
    private val promotionNames = mutableListOf<String>()

    fun addPromotionName(promotionName: String) {
        synchronized(promotionNames) {
            promotionNames.add(promotionName)
        }
    }

    /**
     * Case-insensitive, so "Summer Sale" and "summer sale" count as the same promotion.
     */
    fun containsPromotionName(promotionName: String): Boolean {
        synchronized(promotionNames) {
            return promotionNames.any { it.equals(promotionName, ignoreCase = true) }
        }
    }

    private fun trackVisibleItems(
        recyclerView: RecyclerView,
        listName: String?,
        listId: String?,
        listSource: String?,
        isEnabled: Boolean,
        items: List<CmsFeed>,
    ) {
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // Returns early unless both ends of the visible range index into items. With 5 items, 2..4
        // proceeds while 3..5 tracks nothing.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION ||
            items.isEmpty() || firstVisible >= items.size.intOrZero() || lastVisible >= items.size.intOrZero()
        ) {
            Logger.logDebug("Item list is empty or no view visible in recyclerview.")
            return
        }
        val viewedItems = mutableListOf<CmsFeed>()
        for (i in firstVisible..lastVisible) {
            val cmsFeed = items[i]
            // Only PageChildComponent and CmsChildren carry a name. Any other feed type, or a null
            // name, becomes the empty string, so after the first such item every later unnamed one
            // counts as already seen.
            val name = when (cmsFeed) {
                is PageChildComponent -> {
                    cmsFeed.name ?: ""
                }

                is CmsChildren -> {
                    cmsFeed.name ?: ""
                }

                else -> ""
            }
            // Only names not yet recorded are reported, so scrolling back over seen items sends
            // nothing new.
            if (!containsPromotionName(name)) {
                viewedItems.add(cmsFeed)
                addPromotionName(name)
            }
        }

        Logger.logDebug("view promotion items : $viewedItems")
        if (viewedItems.isNotEmpty()) {
            // One view_promotion event carries all newly seen items together, with position -1.
            logPromotionEvent(
                eventName = "view_promotion",
                action = "promotion_impression",
                listName = listName,
                listId = listId,
                position = -1,
                isTracked = true,
                items = viewedItems,
                isPromotion = true,
                interactionType = "non_interaction",
                listSource = listSource,
                isEnabled,
                CountryConfigHelper.getCurrencyOrEmpty(),
            )
        }
    }

    private fun logPromotionEvent(
        eventName: String,
        action: String,
        listName: String?,
        listId: String?,
        position: Int,
        isTracked: Boolean,
        items: List<CmsFeed>,
        isPromotion: Boolean,
        interactionType: String,
        listSource: String?,
        isEnabled: Boolean,
        currency: String,
    ) {
        // Category and page_number both use adapterPosition + 1, so the holder at adapter position
        // 0 reports 1 and an unbound holder (NO_POSITION, -1) reports 0.
        val analyticsEvent = AnalyticsEvents.buildPromotionEvent(
            eventName = eventName,
            action = action,
            category = AnalyticsUtils.convertSnackCase(
                AnalyticsEvents.buildCategory(
                    strand = listName,
                    position = adapterPosition + 1,
                    listId = listId,
                ),
            ),
            page_number = adapterPosition + 1,
            componentPosition = position,
            page_type = screenType,
            component_type = screenType,
            language = LanguageProvider.getLanguage(AppSession.getInstance()),
            contentLanguage = AppSession.getInstance().baseSharedPreferences.getContentLanguage().toString(),
            screenName = screenName,
            isLoggThenDeliverActive = isTracked,
            items = items,
            isPromotionComponent = isPromotion,
            listId = AnalyticsUtils.convertSnackCase(listId),
            interactionType = interactionType,
            listSource = listSource,
            isEnabled = isEnabled,
        )

        // Journey parameters are merged only when the event has a params map; a null map skips
        // them.
        analyticsEvent.params?.putAll(app.analytics3.AnalyticsTracker.buildJourneyParams(sharedPreferences))
        AnalyticsTracker.getInstance(AppSession.getInstance()).trackEvent(analyticsEvent)
    }

    protected fun logClickEvent(
        listName: String?,
        listId: String?,
        isEnabled: Boolean,
        position: Int,
        items: List<CmsFeed>,
        listSource: String? = null,
        isTracked: Boolean = false,
    ) {
        // Passes the tapped item's position as componentPosition, while impressions default to -1.
        logPromotionEvent(
            eventName = "select_promotion",
            action = "promotion_click",
            listName = listName,
            listId = listId,
            position = position,
            isTracked = true,
            items = items,
            isPromotion = true,
            interactionType = "interaction",
            listSource = listSource,
            isEnabled,
            CountryConfigHelper.getCurrencyOrEmpty(),
        )
    }

    protected fun logImpressionEvent(
        listName: String?,
        listId: String?,
        isEnabled: Boolean,
        items: List<CmsFeed>,
        position: Int = -1,
        impressionOnce: Boolean = true,
        listSource: String? = null,
        isTracked: Boolean = false,
    ) {
        // With the default impressionOnce = true, only the first call per holder sends. Passing
        // false always sends but still sets impressionSent, so a later default call is dropped.
        if (!impressionOnce || !impressionSent) {
            impressionSent = true
            logPromotionEvent(
                eventName = "view_promotion",
                action = "promotion_impression",
                listName = listName,
                listId = listId,
                position = position,
                isTracked = true,
                items = items,
                isPromotion = true,
                interactionType = "non_interaction",
                listSource = listSource,
                isEnabled,
                CountryConfigHelper.getCurrencyOrEmpty(),
            )
        }
    }

    protected fun logSeeAllClick(listName: String?, listId: String?) {
        val category = AnalyticsEvents.buildSeeAllCategory(
            strand = listName,
            listId = listId,
        )
        val analyticsEvent = AnalyticsEvents.buildClickEvent(
            eventName = "see_all_click",
            category = category,
            page_type = screenType,
            component_type = screenType,
            language = LanguageProvider.getLanguage(AppSession.getInstance()),
            screenName = screenName,
            shouldTrack = true,
            interactionType = "interaction",
        )

        analyticsEvent.params?.putAll(app.analytics3.AnalyticsTracker.buildJourneyParams(sharedPreferences))
        AnalyticsTracker.getInstance(parent.context.applicationContext).trackEvent(analyticsEvent)
    }

    protected fun observeVisibility(
        recyclerView: RecyclerView,
        listName: String?,
        listId: String?,
        listSource: String?,
        isEnabled: Boolean,
        allItems: List<CmsFeed>,
    ) {
        // Fires only for the first layout pass; later checks run when scrolling stops.
        var readyCallback: ReadyCallback? = object : ReadyCallback {
            override fun onReady() {
                trackVisibleItems(
                    recyclerView,
                    listName,
                    listId,
                    listSource,
                    isEnabled,
                    allItems,
                )
            }
        }

        // The layout listener stays registered and fires on every layout, but nulling
        // readyCallback after the first call makes later passes do nothing.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
            readyCallback?.onReady()
            readyCallback = null
        }

        // Each observeVisibility call adds another layout and scroll listener pair. The name check
        // in trackVisibleItems keeps repeated checks from reporting an item twice.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state triggers tracking, so items passed during dragging or
                // settling are reported only if still on screen when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleItems(
                        recyclerView,
                        listName,
                        listId,
                        listSource,
                        isEnabled,
                        allItems,
                    )
                }
            }
        })
    }

    interface ReadyCallback {
        fun onReady()
    }
}
