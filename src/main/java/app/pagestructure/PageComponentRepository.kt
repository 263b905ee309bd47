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
 * Local reads, writes and clears go to pageComponentsRepository, and only refreshTabContent
 * reaches the network.
 */
class PageComponentRepository(
    private val apiService: PageComponentService,
    private val pageComponentsRepository: PageComponentsRepository,
    private val baseSharedPreferences: BaseSharedPreferences
) : PageComponentsDataSource {

    /**
     * onResult is invoked exactly once with whatever local storage holds for tab, possibly null.
     */
    override suspend fun fetchTabPageComponents(tab: String, onResult: (PageComponentsFeedEntity?) -> Unit) {
        onResult(pageComponentsRepository.getTabsPageComponents(tab))
    }

    override suspend fun clearPageComponents(tab: String) {
        pageComponentsRepository.clearLocalPageComponent(tab)
    }

    /**
     * For "slp", "plp" and "cnp", path is sent as categoryId to the tab-content call, and every
     * other code uses the by-path call. getStoreId() must be non-null, or `!!` throws. Loading
     * states are dropped, so onLoading is never invoked here, and only success or failure reaches
     * a callback.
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
                    storeId = baseSharedPreferences.getStoreId()!!,
                    channel = tabCode,
                    categoryId = path,
                    headerMaps = headerMap
                )

                else -> apiService.getPageComponentsByPath(
                    storeId = baseSharedPreferences.getStoreId()!!,
                    channel = tabCode,
                    path = path,
                    0,
                    headerMaps = headerMap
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
