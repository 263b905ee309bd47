/*
 * Contract for category data: load a store's cached aggregated categories, save one, and fetch CMS
 * categories for a category id using caller headers and query values, with results delivered
 * through callbacks.
 */
package category

import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.cysanex.base.model.error.ErrorEntity

interface CategoryRepository {
    suspend fun loadCached(
        storeId: String,
        onEmpty: (Boolean) -> Unit,
        onLoaded: (AggregatorEntity) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
    suspend fun saveCategories(entity: AggregatorEntity)
    suspend fun getCategories(
        categoryId: String,
        headers: Map<String, String>,
        queryMap: HashMap<String, String>,
        onEmpty: (hasCachedData: Boolean) -> Unit,
        onSuccess: (data: CmsCategories) -> Unit,
        onError: (error: ErrorEntity) -> Unit
    )

}
