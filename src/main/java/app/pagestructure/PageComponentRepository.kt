/*
 * Serves tab page components by combining a local component store with a remote page service.
 * Fetching, clearing and inserting only delegate to the local store. Refreshing calls only the
 * network, so a fresh response is not kept until a caller passes an entity to
 * insertPageComponents. refreshTabContent suspends while it collects the result flow with
 * collectLatest, and it returns once that flow completes.
 */
package app.pagestructure

import com.jalladex.persistence.data.dorbetor.PageComponentsRepository
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import app.service.PageComponentService

import java.util.HashMap

import kotlinx.coroutines.flow.collectLatest

/**
 * The language is read from preferences on every refresh, so a language change takes effect on the
 * next refresh without rebuilding this object.
 */
class PageComponentRepository(
    private val apiService: PageComponentService,
    private val pageComponentsRepository: PageComponentsRepository,
    private val baseSharedPreferences: BaseSharedPreferences
) : PageComponentsDataSource {

    /**
     * The callback receives whatever the store returns for the tab, which may be null when nothing
     * is stored for it.
     */
    override suspend fun fetchTabPageComponents(tab: String, onResult: (PageComponentsFeedEntity?) -> Unit) {
        onResult(pageComponentsRepository.getTabsPageComponents(tab))
    }

    /**
     * Removes the locally kept components for this one tab only, and leaves other tabs untouched.
     */
    override suspend fun clearPageComponents(tab: String) {
        pageComponentsRepository.clearLocalPageComponent(tab)
    }

    /**
     * Every tab loads frame/{path}; "slp", "plp" and "cnp" without a topUpCount, other codes with
     * topUpCount 0. Headers without a value are left out. Loading states are dropped, so onLoading
     * is never invoked here, and only success or failure reaches a callback.
     */
    override suspend fun refreshTabContent(
        tabCode: String,
        path: String,
        headerMap: HashMap<String, String?>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PageComponentsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = performSafeNetworkApiCall(
        apiCall = {
            // Listing pages load their content through the tab content endpoint
            when (tabCode) {
                "slp",
                "plp",
                "cnp" -> apiService.getTabContent(
                    lang = baseSharedPreferences.getCurrentLanguage(),
                    path = path,
                    version = null,
                    headers = headerMap.filterValues { it != null }.mapValues { it.value!! }
                )

                else -> apiService.getTabContent(
                    lang = baseSharedPreferences.getCurrentLanguage(),
                    path = path,
                    version = null,
                    topUpCount = 0,
                    headers = headerMap.filterValues { it != null }.mapValues { it.value!! }
                )
            }
        }
    ).collectLatest { response ->
        when (response) {
            is RenderState.Loading -> Unit
            is RenderState.RenderSuccess -> onSuccess(response.output)
            is RenderState.RenderFailure -> onError(response.errorEntity)
        }
    }

    override suspend fun insertPageComponents(feedEntity: PageComponentsFeedEntity) {
        pageComponentsRepository.insertPageComponents(feedEntity)
    }
}
