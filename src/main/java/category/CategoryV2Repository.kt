/*
 * Implements CategoryRepository with a DAO for the per-store aggregator cache and a CMS service
 * for remote categories. loadCached reads the DAO directly, and saveCategories writes through it.
 * getCategories runs the service call through performSafeNetworkApiCall and routes each emitted
 * RenderState to the callbacks. The store id and language for the request come from shared
 * preferences, not from the caller.
 */
package category

import app.network4.RenderState
import app.network4.performSafeNetworkApiCall
import app.service.CmsCategoryService
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.AggregatorDao
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import kotlinx.coroutines.flow.collect

class CategoryV2Repository(
    private val apiService: CmsCategoryService,
    private val dbDao: AggregatorDao,
    private val baseSharedPreferences: BaseSharedPreferences
) : CategoryRepository {

    override suspend fun loadCached(
        storeId: String,
        onEmpty: (hasCachedData: Boolean) -> Unit,
        onLoaded: (data: AggregatorEntity) -> Unit,
        onError: (error: ErrorEntity) -> Unit
    ) {
        val cached = dbDao.getPlainData(storeId)
        // A missing row and a null or empty aggregatorList both count as empty and call
        // onEmpty(true); this method never calls onError.
        if (cached != null && !cached.aggregatorList.isNullOrEmpty()) onLoaded(cached) else onEmpty(true)
    }

    override suspend fun getCategories(
        categoryId: String,
        headers: Map<String, String>,
        queryMap: HashMap<String, String>,
        onEmpty: (hasCachedData: Boolean) -> Unit,
        onSuccess: (data: CmsCategories) -> Unit,
        onError: (error: ErrorEntity) -> Unit
    ) {
        // collect suspends until the flow completes, so the call returns only after the final
        // state. Loading is ignored, and onEmpty is never invoked on this path.
        performSafeNetworkApiCall(
            apiCall = {
                apiService.getComponentWithHeaders(
                    headers,
                    baseSharedPreferences.tryToGetStoreID(),
                    baseSharedPreferences.getCurrentLanguage(),
                    queryMap,
                    categoryId
                )
            }
        ).collect { state ->
            when (state) {
                is RenderState.Loading -> {
                    // do nothing
                }
                is RenderState.RenderSuccess -> {
                    onSuccess(state.output)
                }
                is RenderState.RenderFailure -> {
                    onError(state.errorEntity)
                }
            }
        }
    }

    override suspend fun saveCategories(entity: AggregatorEntity) = dbDao.insert(entity)

}
