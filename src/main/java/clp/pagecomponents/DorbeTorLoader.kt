package clp.pagecomponents

import android.text.TextUtils
import app.home.layout.PageStructureHelper
import app.pagestructure.PageComponentsDataSource
import app.productlist.ProductListApi
import com.jalladex.carrefouruae.data.model.productv3.PLPResponseV3
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent
import com.jalladex.persistence.data.cms.pagestructure.model.PageStructure
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Loader for CLP page components.
 * Contains shared functionality for loading, prefetching, and saving page components.
 */
class DorbeTorLoader @Inject constructor(
    private val repository: PageComponentsDataSource,
    private val automaticCategoriesApiService: ProductListApi,
    private val baseSharedPreferences: BaseSharedPreferences
) {

    /**
     * Builds the PLP request used for category filter processing.
     */
    private fun fetchPlpResponse(pageId: String): Observable<BaseResponse<PLPResponseV3>> {
        // Requests only the first page (index 0) with 40 items. Only the facets of the response
        // are read.
        return automaticCategoriesApiService.fetchCategoryProducts(
            pageId, null, null, 0, Integer.parseInt("40"), null, null,
            baseSharedPreferences.getAreaCode(), baseSharedPreferences.getCurrentLanguage(), null, ""
        )
    }

    /**
     * Builds the cache key for page component requests.
     */
    private fun buildRequestUrl(pageId: String, contentVersion: String?): String {
        // The key combines page id, store id, language and page version. A change in any of them
        // gives a different cache entry.
        return PageStructureHelper
            .buildCacheKey(
                pageId,
                baseSharedPreferences.tryToGetStoreID(),
                baseSharedPreferences.getCurrentLanguage(),
                PageStructureHelper.resolvePageVersion("V2", contentVersion)
            )
    }

    /**
     * Processes page components with common transformations:
     * - Sets view holder types
     * - Loads automatic categories for component 204
     * - Collects TorvoRia placements
     * - Applies homepage components
     * - Applies scheduled tabs if needed
     */
    private fun processComponents(
        pageType: String,
        pageId: String?,
        components: List<PageComponent>?,
        pageStructure: PageStructure
    ): List<PageComponent>? {
        // A null component list is returned unchanged.
        var result: List<PageComponent>? = components

        if (components != null) {
            for (component in components) {
                val helper = PageStructureHelper
                // The layout id must be set here because both the 204 check and the rich-relevance
                // filter read it.
                component.viewHolderType = helper.componentViewType(component)

                // Handle automatic categories
                if (component.viewHolderType == 204 && pageId != null && !pageId.isEmpty()) {
                    // Makes a blocking network call on the calling thread for each 204 component.
                    loadAutomaticCategories(component, pageId)
                }
            }

            // Handle TorvoRia items
            val helper = PageStructureHelper
            val inRelevanceItems = helper.collectTorvoRiaPlacements(components as MutableList<PageComponent>)
            helper.setTorvoRiaData(components as MutableList<PageComponent>, inRelevanceItems)

            val torvoRiaComponents = components.filter { component ->
                val viewHolderType: Int = component.viewHolderType
                helper.shouldShowTorvoRiaCarousel(viewHolderType)
            }

            // Apply homepage components
            result = PageStructureHelper
                .applyHomepageComponents(pageStructure, components)

            // Apply scheduled tabs if needed
            if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()) {
                // With the toggle on, scheduled tabs apply only for the express service type,
                // whatever the page type. With it off, they apply to every page type except
                // "Homepage".
                if (with(PageStructureHelper) {
                        baseSharedPreferences.getServiceType().isExpressServiceType()
                    }
                ) {
                    // This replaces the applyHomepageComponents result, because it is computed
                    // from the original components.
                    result =
                        PageStructureHelper
                            .applyScheduledTabs(pageStructure, components)
                }
            } else if (pageType != "Homepage") {
                result =
                    PageStructureHelper
                        .applyScheduledTabs(pageStructure, components)
            }
        }

        return result
    }

    /**
     * Builds the cache key for the page and passes it to the repository.
     */
    suspend fun prefetchPage(pageId: String) {
        // A null content version is passed, so the key uses the version resolvePageVersion derives
        // without one.
        val requestUrl = buildRequestUrl(pageId, null)
        repository.clearPageComponents(requestUrl)
    }

    /**
     * Fetches tab page components through the repository; loaded entities go to [saveToCache].
     */
    suspend fun fetchPageComponents(
        pageId: String?,
        contentVersion: String?,
        saveToCache: ((PageComponentsFeedEntity) -> Unit)

    ) {
        // A null pageId becomes "" in the cache key.
        val requestUrl = buildRequestUrl(pageId ?: "", contentVersion)
        repository.fetchTabPageComponents(requestUrl, { feed -> feed?.let { saveToCache.invoke(it) } })

    }

    /**
     * Saves feed entity to the cache.
     */
    suspend fun saveFeedEntity(feed: PageComponentsFeedEntity) {
        repository.insertPageComponents(feed)
    }

    /**
     * Loads page components with common processing.
     *
     * @param pageType Type of page
     * @param pageId Page identifier
     * @param contentVersion Content version string
     * @param pageStructure Page structure configuration
     * @param lastSyncData Last sync data passed to the repository
     * @param setVisibility Visibility callback passed to the repository
     * @param saveToCache Callback to save data to cache
     * @param failedToLoadData Optional callback for error handling
     */
    suspend fun loadPageComponents(
        pageType: String,
        pageId: String?,
        contentVersion: String?,
        pageStructure: PageStructure,
        lastSyncData: HashMap<String?, String?>,
        setVisibility: ((Boolean) -> Unit),
        saveToCache: ((PageComponentsFeedEntity?) -> Unit),
        failedToLoadData: (((ErrorEntity), String?) -> Unit)? = null
    ) {
        val requestUrl = buildRequestUrl(pageId ?: "", contentVersion)

        repository.refreshTabContent(
            pageId.orEmpty(),
            contentVersion.orEmpty(),
            HashMap(lastSyncData.mapKeys { it.key.orEmpty() }),
            setVisibility,
        { pageComponentsResponse ->
            var components: List<PageComponent>? = pageComponentsResponse.data?.components

            // Automatic categories are decided by the uid in the response, not by the pageId
            // argument.
            components = processComponents(
                pageType, pageComponentsResponse.data?.uid, components, pageStructure
            )

            // If processing yields null, saveToCache is never called.
            components?.let {
                val updatedEntity = PageComponentsFeedEntity(
                    requestUrl, pageComponentsResponse.data?.uid, components
                )

                saveToCache.invoke(updatedEntity)
            }

        },{ errorEntity -> failedToLoadData?.invoke(errorEntity, requestUrl) }
        )
    }

    /**
     * Loads automatic categories for a component.
     */
    private fun loadAutomaticCategories(component: PageComponent, pageId: String) {
        try {
            // blockingSingle waits for one response. Any error is thrown and caught below.
            val plpResponse = fetchPlpResponse(pageId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .blockingSingle()
            val filters = plpResponse.data?.facets
            if (filters != null) {
                for (filter in filters) {
                    // Only facets with this code and at least one value are used, and only their
                    // first value. If several facets match, the last one processed overwrites the
                    // earlier ones.
                    if ((filter.code == "product_category_external_id") && !filter.filterValues
                            .isEmpty()
                    ) {
                        val categoryFilter = filter.filterValues[0]
                        // With fewer than 3 children the component is left as it was, still type
                        // 204.
                        if (categoryFilter.children.size >= 3) {
                            val levelTwoCategoryFilters: MutableList<PageChildComponent> =
                                categoryFilter.children.map {
                                    PageChildComponent.Companion.getComponentForFilterObject(
                                        with(PageStructureHelper) {
                                            it.getLocalizedName(baseSharedPreferences.getCurrentLanguage())
                                        },
                                        it.thumbnail,
                                        it.media,
                                        it.bgColor,
                                        if (TextUtils.isEmpty(it.ctaUrl)) "/c/clp_" + it.id else it.ctaUrl
                                    )
                                }.toMutableList()
                            component.pageChildComponents = ArrayList(levelTwoCategoryFilters)
                            component.isAutomaticCategoryCircle = true
                            // The component is retyped to 203 only after its children are filled.
                            component.viewHolderType = 203
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed. The component then keeps whatever state it had
            // reached.
            println(e)
        }
    }
}
