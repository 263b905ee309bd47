/*
 * Wraps a CategoryRepository to read cached aggregator entries, save them and refresh them from
 * the network, reporting results through success, aggregator and error callbacks. Refreshed
 * results are wrapped in a new AggregatorEntity whose key comes from assembleCacheKey.
 */
package aggregator

import category.CategoryRepository
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject

class AggregatorManager @Inject constructor(
    private val repository: CategoryRepository,
    private val baseSharedPreferences: BaseSharedPreferences
) {
    suspend fun fetchAggregators(
        key: String,
        onSuccess: (Boolean) -> Unit,
        onAggregator: (AggregatorEntity) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        repository.loadCached(key, onSuccess, { onAggregator(it) }, { onError(it) })
    }

    suspend fun storeAggregator(entity: AggregatorEntity) {
        repository.saveCategories(entity)
    }

    suspend fun refreshAggregators(
        apiParam: String,
        serviceTypes: Map<String, String>,
        headers: HashMap<String, String>,
        onSuccess: (Boolean) -> Unit,
        onAggregator: (AggregatorEntity) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        repository.getCategories(apiParam, serviceTypes, headers, onSuccess, {
            // A response with a null aggregatorList makes no onAggregator call, while onSuccess is
            // passed to the repository unchanged.
            it.aggregatorList?.let { aggregators ->
                val cacheKey = assembleCacheKey(apiParam, serviceTypes)
                onAggregator(AggregatorEntity(cacheKey, aggregators))
            }
        }, { onError(it) })
    }

    private fun joinServiceTypes(serviceTypes: Map<String, String>): String {
        // Uses joinToString's default ", " separator in the map's iteration order, so values "x"
        // and "y" give "x, y".
        return serviceTypes.values.joinToString { element -> element }
    }

    /**
     * Builds a cache key from the uid, the service types and two values read from the shared preferences.
     */
    fun assembleCacheKey(uid: String, serviceTypes: Map<String, String>): String {
        // No separator sits between the parts, so uid "42" with values "x" and "y" starts the key
        // as "42x, y" before the two preference values.
        return uid + joinServiceTypes(serviceTypes) + baseSharedPreferences.cacheKeySegment() + baseSharedPreferences.cacheKeySuffix()
    }
}
