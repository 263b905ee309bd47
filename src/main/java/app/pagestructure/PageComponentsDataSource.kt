/*
 * Contract for per-tab page components that reads, clears and stores them locally and refreshes
 * them remotely. Results come back through callbacks rather than return values.
 */
package app.pagestructure

import com.jalladex.persistence.data.dorbetor.feed.PageComponentsFeedEntity
import com.jalladex.persistence.data.dorbetor.feed.PageComponentsResponse
import com.cysanex.base.model.error.ErrorEntity

import java.util.HashMap

interface PageComponentsDataSource {
    suspend fun fetchTabPageComponents(tab: String, onResult: (PageComponentsFeedEntity?) -> Unit)

    suspend fun clearPageComponents(tab: String)

    /**
     * Header values may be null. PageComponentRepository drops null entries and delivers only
     * success or error, never onLoading.
     */
    suspend fun refreshTabContent(
        tabCode: String,
        path: String,
        headerMap: HashMap<String,String?>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PageComponentsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun insertPageComponents(feedEntity: PageComponentsFeedEntity)
}
