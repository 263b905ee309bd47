/*
 * Decides how the home page is laid out from a PageStructure and the feature toggles: which top
 * navigation is the default or selected one, which synthetic components are added, and when to
 * refresh. Most decisions branch on the dynamicPageStructure toggle and the
 * "home.hide_scheduled_tab_if_unavailable.enabled" flag, so the same structure can give different
 * results. Component lists are edited in place by inserting PageComponent entries tagged by
 * viewHolderType 304, 305 or 306. Carousel handling needs an order: collectTorvoRiaPlacements
 * gathers placement requests and sets childless carousels to -1, so the later setTorvoRiaData and
 * shouldShowTorvoRiaCarousel skip them. Scheduled-tab and busy state come from the shared EventBus
 * instance.
 */
package app.home.layout

import com.jalladex.carrefouruae.api.model.product.LevelTwoCategoryFilter
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.jalladex.persistence.data.cms.pagestructure.model.TopNavigationBar
import com.jalladex.persistence.data.personlization.PlacementRequestData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import events.EventBus
import home.component.HomeComponentTypes
import language.LanguageProvider
import java.util.Calendar
import java.util.concurrent.TimeUnit

object PageStructureHelper {

    /**
     * Under the dynamic toggle, standard means serviceType "STANDARD" in any case; otherwise
     * pageType must equal "Homepage" exactly. A null bar gives false either way.
     */
    fun isStandardNavigation(navigationBar: TopNavigationBar?): Boolean {
        return if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()) {
            navigationBar?.serviceType?.equals("STANDARD", ignoreCase = true) == true
        } else {
            navigationBar?.pageType == "Homepage"
        }
    }


    /**
     * Service plus product type wins; the id lookup runs only when either is null or empty or
     * nothing matches, and it yields 0 on no match. Example: navigations [(EXPRESS, food),
     * (STANDARD, food)] with "standard" and "FOOD" give 1.
     */
    fun resolveTabIndex(pageStructure: PageStructure?, pageType: String?,
                        serviceType: String? = null, productType: String? = null): Int {
        val resolved = findTopNavigationIndex(pageStructure, serviceType, productType)
        return resolved ?: findTopNavigationIndexById(pageStructure, pageType)
    }

    /**
     * Example: interval 5 and base time T give true only once the current time passes T + 300000
     * ms; a null or zero interval, or disabled refresh, always gives false.
     */
    fun isRefreshDue(refreshInterval: Int?, isRefreshEnabled: Boolean, refreshFromRemoteConfig: Long): Boolean {
        return refreshInterval != null && refreshInterval != 0 && isRefreshEnabled &&
                ((Calendar.getInstance().timeInMillis) > refreshFromRemoteConfig + (TimeUnit.MINUTES.toMillis(refreshInterval.toLong())))
    }

    /**
     * A null service type compares unequal, so it returns false.
     */
    fun isNonFood(plucServiceType: String?): Boolean {
        return plucServiceType.equals("nonfood", ignoreCase = true)
    }

    /**
     * With either toggle on, the answer follows the EventBus state; otherwise it depends on the
     * first visible top navigation being available.
     */
    fun shouldShowScheduledTab(pageStructure: PageStructure?): Boolean {
        if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()||FeatureToggleHelperImp.isFeatureSupported(
                "home.hide_scheduled_tab_if_unavailable.enabled")) {
            return isScheduledTabAvailable()
        } else {
            return isDefaultTopNavigationAvailable(pageStructure)
        }
    }


    /**
     * Mutates the given items and returns the same list; every carousel of type 13, 30 or 309 gets
     * a reference to the same torvoRiaData list.
     */
    fun setTorvoRiaData(
        list: MutableList<PageComponent>,
        torvoRiaData: MutableList<PlacementRequestData>
    ): MutableList<PageComponent> {
        for (i in list.indices) {
            if (list[i].viewHolderType == 13
                || list[i].viewHolderType == 30
                || list[i].viewHolderType == 309) {

                list[i].torvoRiaSuccessorData = torvoRiaData
            }
        }
        return list
    }

    /**
     * Example: [304, 13, 30] becomes [304, 306], keeping only the top bar and the new component.
     * [13, 30] becomes [306] with a toggle on. With neither toggle it returns the original list
     * unchanged, because contList stays empty.
     */
    fun addScheduledTabComponent(pageStructure: PageStructure?, list: MutableList<PageComponent>): MutableList<PageComponent> {
        val contList = mutableListOf<PageComponent>()
        val scheduledTabEnableComp = PageComponent.`object`.apply {
            this.pageStructure = pageStructure
            viewHolderType = 306
        }
        if (list.getOrNull(0)?.viewHolderType == 304) {

            contList.add(list[0])
            contList.add(1, scheduledTabEnableComp)

        } else {
            if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()||
                FeatureToggleHelperImp.isFeatureSupported("home.hide_scheduled_tab_if_unavailable.enabled")) {
                contList.add(0, scheduledTabEnableComp)
            }
        }
        return contList.takeIf { it.isNotEmpty() } ?: list
    }

    /**
     * Any other number, including 13 and 309, is shown.
     */
    fun shouldShowTorvoRiaCarousel(carouselNumber: Int): Boolean {
        // Carousel 30 is hidden under the toggle, and -1 always hides, which is the type given to
        // childless carousels in collectTorvoRiaPlacements.
        return if (carouselNumber == 30
            && FeatureToggleHelperImp.isFeatureSupported("disable_multi_category_rr_carousel")) {
            false
        } else { carouselNumber != -1 }
    }

    /**
     * Only the Arabic code selects nameAr; every other language uses name.
     */
    fun LevelTwoCategoryFilter.getLocalizedName(currentLanguage: String): String {
        return if (currentLanguage == LanguageProvider.getArabicCode()) nameAr else name
    }

    /**
     * A null key, like any key other than 25, gives "categories".
     */
    fun getFilterTypeKey(filterTypeKey: Int?): String {
        return if (filterTypeKey == 25) "brands" else "categories"
    }

    /**
     * The structure's version is used only when it is non-null and the dynamic toggle is on.
     */
    fun resolvePageVersion(oldPageVersion: String, pageStructureVersion: String?): String {
        return if(pageStructureVersion != null && FeatureToggleHelperImp.dynamicPageStructure.isSupported())
            pageStructureVersion else oldPageVersion
    }

    /**
     * The match is exact and case-sensitive.
     */
    fun resolvePageId(pageType: String?, defaultPageId: String?): String? {
        return if (pageType == "Homepage") "home_page" else defaultPageId
    }

    /**
     * Plain concatenation with no separators. For example "home", "12", "en", "3" give
     * "home12en3", and a null baseKey adds the text "null".
     */
    fun buildCacheKey(baseKey: String?, storeId: String, language: String, version: String): String {
        return baseKey+storeId+ language + version
    }

    fun componentViewType(component: PageComponent): Int {
        return HomeComponentTypes.getComponentType(component.type)
    }

    /**
     * With the hide flag, both of the first two navigations must carry a non-null isAvailable.
     * Otherwise the first visible navigation must be available.
     */
    fun isTopNavigationAvailable(pageStructure: PageStructure?): Boolean {
        return  if (FeatureToggleHelperImp.isFeatureSupported("home.hide_scheduled_tab_if_unavailable.enabled"))
            hasBothTopNavigationsAvailable(pageStructure) else
            isDefaultTopNavigationAvailable(pageStructure)
    }

    /** Whether the first visible top navigation is marked available */
    private fun isDefaultTopNavigationAvailable(pageStructure: PageStructure?): Boolean {
        return findDefaultTopNavigation(pageStructure)?.isAvailable == true
    }

    /**
     * Checks only that isAvailable is non-null at indexes 0 and 1, not that it is true; a
     * structure with fewer than two navigations gives false.
     */
    fun hasBothTopNavigationsAvailable(pageStructure: PageStructure?):Boolean {
        val standard = pageStructure?.topNavigations?.getOrNull(0)?.isAvailable
        val scheduled = pageStructure?.topNavigations?.getOrNull(1)?.isAvailable
        return (standard!=null) && (scheduled!=null)
    }

    /**
     * Inserting at index 0 shifts every existing component down by one.
     */
    private fun insertTopComponent(pageComponent: MutableList<PageComponent>,pageStructure : PageStructure?){
        val topNavigationBarComp = PageComponent.`object`.apply {
            this.pageStructure = pageStructure
            viewHolderType = 304
        }
        pageComponent.add(0, topNavigationBarComp)
    }

    /**
     * Inserts only when the dynamic toggle is off and the value-proposition flag is unsupported;
     * the index must lie within 0..size, or add throws IndexOutOfBoundsException.
     */
    private fun insertDorvoZaComponent(pageComponent: MutableList<PageComponent>,index : Int, pageStructure : PageStructure?){
        if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()
            .not() && FeatureToggleHelperImp.isFeatureNotSupported(
                "home.hide_value_proposition.enabled")
        ) {
            val dorvoZaComp = PageComponent.`object`.apply {
                this.pageStructure = pageStructure
                viewHolderType = 305
            }
            pageComponent.add(index, dorvoZaComp)
        }
    }

    /**
     * Same non-null test as hasBothTopNavigationsAvailable, but either index is enough.
     */
    private fun hasAnyTopNavigationAvailable(pageStructure: PageStructure?): Boolean {
        var isAvailable = false
        val standard = pageStructure?.topNavigations?.getOrNull(0)?.isAvailable
        val scheduled = pageStructure?.topNavigations?.getOrNull(1)?.isAvailable
        isAvailable = (standard!=null) || (scheduled!=null)
        return isAvailable
    }

    /**
     * Mutates and returns the given list. With both navigations present and the dynamic toggle
     * off, the 304 bar goes to index 0 and 305 to index 1, right below it. Otherwise 305 goes
     * first if any navigation exists. Null inputs pass through unchanged.
     */
    fun applyHomepageComponents(pageStructure: PageStructure?,pageComponent: MutableList<PageComponent>?):MutableList<PageComponent>?{
        if(pageStructure != null && pageComponent != null){
            if(hasBothTopNavigationsAvailable(pageStructure)
                && FeatureToggleHelperImp.dynamicPageStructure.isSupported().not()) {
                insertTopComponent(pageComponent, pageStructure)
                insertDorvoZaComponent(pageComponent,1, pageStructure)
            } else {
                if (hasAnyTopNavigationAvailable(pageStructure)) {
                    insertDorvoZaComponent(pageComponent, 0, pageStructure)
                }
            }
        }
        return pageComponent
    }

    /**
     * The tab is added when the first visible navigation is explicitly unavailable, or when the
     * EventBus reports it available. If no navigation is visible, only the EventBus check applies.
     * The result may be a new list.
     */
    fun applyScheduledTabs(pageStructure: PageStructure?, pageComponent: MutableList<PageComponent>?):MutableList<PageComponent>?{
        var pagedComp = pageComponent
        if (pageStructure!=null && pagedComp!=null){
            if(findDefaultTopNavigation(pageStructure)?.isAvailable == false){
                pagedComp = addScheduledTabComponent(pageStructure, pagedComp)
            }else if(EventBus.getInstance().isScheduledTabAvailable) {
                pagedComp = addScheduledTabComponent(pageStructure, pagedComp)
            }
        }
        return pagedComp
    }

    /**
     * Which navigation counts as visible depends on the dynamic toggle, through
     * isTopNavigationVisible.
     */
    private fun findDefaultTopNavigation(pageStructure: PageStructure?): TopNavigationBar? {
        return pageStructure?.topNavigations?.firstOrNull { isTopNavigationVisible(it) }
    }

    /**
     * Under either toggle, hasScheduledTab alone is also enough.
     */
    fun isScheduledTabAvailable(): Boolean {
        return if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()||
            FeatureToggleHelperImp.isFeatureSupported("home.hide_scheduled_tab_if_unavailable.enabled")) {
            EventBus.getInstance().isScheduledTabAvailable || EventBus.getInstance().hasScheduledTab
        }  else EventBus.getInstance().isScheduledTabAvailable
    }

    /** identifying service type + product type*/
    private fun findTopNavigationIndex(
        pageStructure: PageStructure?,
        serviceType: String?,
        productType: String?,
    ): Int? {
        if (serviceType.isNullOrEmpty() || productType.isNullOrEmpty() || pageStructure == null) {
            return null
        }
        // The return inside forEachIndexed leaves the whole function, so the first matching index
        // wins.
        pageStructure.topNavigations?.forEachIndexed { index, item ->
            if (item.serviceType.equals(serviceType, ignoreCase = true) &&
                item.productType.equals(productType, ignoreCase = true)
            ) {
                return index
            }
        }
        return null
    }

    /** Fallback to identify and return navigation index through the navigation id*/
    private fun findTopNavigationIndexById(pageStructure: PageStructure?, pageType: String?): Int {
        if (pageStructure==null || pageStructure.topNavigations==null) return 0
        // indexOfFirst gives -1 when no id matches, and takeIf turns that into null so the
        // fallback is 0.
        return pageStructure.topNavigations?.indexOfFirst { it.id == pageType }?.takeIf { it != -1 } ?: 0
    }

    /**
     * Dynamic: only EXPRESS service types are visible; otherwise any pageType except exactly
     * "Homepage".
     */
    private fun isTopNavigationVisible(navigationBar: TopNavigationBar) :Boolean {
        return if(FeatureToggleHelperImp.dynamicPageStructure.isSupported()){
            navigationBar.serviceType?.isExpressServiceType() == true
        }else navigationBar.pageType != "Homepage"
    }

    fun String?.isExpressServiceType(): Boolean =
        this?.equals("EXPRESS", ignoreCase = true) == true

    /**
     * Each child of a carousel gets the carousel's id as componentId and adds one request only if
     * it has a placement id, preferring placementIdApp. Example: three children, one lacking both
     * ids, give two requests.
     */
    fun collectTorvoRiaPlacements(list: MutableList<PageComponent>): MutableList<PlacementRequestData> {
        val placementList = mutableListOf<PlacementRequestData>()
        for(pageComp in list.indices) {
            if (list[pageComp].viewHolderType == 13
                || list[pageComp].viewHolderType == 30
                || list[pageComp].viewHolderType == 309) {

                // A carousel with no children is set to -1, which shouldShowTorvoRiaCarousel
                // hides.
                if(list[pageComp].pageChildComponents.isNotEmpty()) {
                    list[pageComp].pageChildComponents.forEach {
                        it.componentId = list[pageComp].id
                        (it.placementIdApp ?: it.placementIdMobile)?.let { placement ->
                            placementList.add(
                                PlacementRequestData(
                                    it.filters,
                                    it.categoryId,
                                    placement
                                )
                            )
                        }
                    }
                } else { list[pageComp].viewHolderType = -1 }
            }
        }
        return placementList
    }

    /** A page has a busy state when one of its top navigations carries the express busy texts. */
    fun isBusyStateEnabled(pageStructure: PageStructure?): Boolean =
        pageStructure?.topNavigations?.any { !it.expressBusyOfflineTitle.isNullOrEmpty() } == true

    /** The express service is busy, as last reported. */
    fun isStoreBusy(): Boolean = EventBus.expressStatus().isBusy()

    /** A store of [storeType] is busy: an express store while the express service is busy. */
    fun isStoreTypeBusy(storeType: String?): Boolean = storeType.isExpressServiceType() && isStoreBusy()
}
