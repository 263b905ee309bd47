/*
 * Loads categories for a uid and service types from local storage and from the network, and
 * publishes each outcome as a CategoryUiState on LiveData. getCategoriesFromDb reads the store
 * through a cache key built by the use case. refreshCategories builds the same key, waits for that
 * read, then fetches remotely with location headers, stores the answer and republishes it.
 * fetchedUids, keyed by cache key, blocks repeat refreshes after a non-empty answer. Both entry
 * points return early with state 3 when the dynamic page structure is supported and the page
 * header reports no top navigations.
 */
package app.categoryv2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import aggregator.AggregatorManager
import app.analytics3.AreaLocationProvider
import category.CategoryUiState
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.DynamicPageStructure
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import events.EventBus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CategoryV2ViewModel @Inject constructor(
    app: Application,
    private val schedulerProvider: SchedulerProvider,
    private val categoriesUseCase: AggregatorManager,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider
) : CoroutineBaseViewModel(app, schedulerProvider) {

    /**
     * Receives the cache states, network successes and the early-return state 3.
     */
    private val mutableCategoriesResult = SingleLiveEvent<CategoryUiState>()
    val categoriesResult: LiveData<CategoryUiState> = mutableCategoriesResult

    /**
     * Only the network failure path of refreshCategories posts here.
     */
    private val mutableRefreshResult = SingleLiveEvent<CategoryUiState>()
    val refreshResult: LiveData<CategoryUiState> = mutableRefreshResult

    private val mutableRefreshing = SingleLiveEvent<Boolean>()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    /**
     * A key maps to true after a non-empty network answer and to false after a failure; it is
     * absent before either. It is written from IO callbacks.
     */
    val fetchedUids: HashMap<String, Boolean> = hashMapOf()
    /**
     * It starts as a never-launched job, so the first cancelRefreshJob call has something to
     * cancel.
     */
    private var refreshJob: Job = SupervisorJob()
    /**
     * It is kept so refreshCategories can join the latest cache read before posting network
     * results.
     */
    private var cacheJob: Job? = null

    /**
     * The structure is read once at construction, so later toggle changes do not reach this
     * instance.
     */
    private val pageStructure: DynamicPageStructure? = FeatureToggleHelperImp.getDynamicPageStructure()

    /**
     * The preferences are read on each call, so every refresh sends the currently stored area code
     * and coordinates.
     */
    private fun getLocationHeaderParams(): HashMap<String, String> =
        areaLocationRepositoryCallback.getAreaLocationParams(
            getApplication<Application>(),
            baseSharedPreferences.getAreaCode(),
            baseSharedPreferences.getLatitude(),
            baseSharedPreferences.getLongitude()
        )

    private fun isCategoriesFetched(key: String): Boolean = fetchedUids[key] == true

    /**
     * A cancelled Job cannot be reused, so a fresh one replaces it. Every new refresh cancels the
     * previous one, whatever its key.
     */
    private fun cancelRefreshJob() {
        refreshJob.cancel()
        refreshJob = SupervisorJob()
    }

    /**
     * The save runs on viewModelScope, so cancelling refreshJob does not stop it.
     */
    private fun saveCategoriesInLocal(aggregator: AggregatorEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            categoriesUseCase.storeAggregator(aggregator)
        }
    }

    fun getCategoriesFromDb(uid: String, serviceTypes: Map<String, String>) {
        // Setting .value directly means this early return must run on the main thread. The ==
        // false test returns early only on an explicit false.
        if (pageStructure.isSupported() && EventBus.pageHeader().hasTopNavigations() == false) {
            mutableCategoriesResult.value = CategoryUiState(3, null)
            return
        }

        // A new read overwrites cacheJob without cancelling the earlier one, so a refresh waits
        // only for the latest read.
        cacheJob = viewModelScope.launch(Dispatchers.IO) {
            val cashKey = categoriesUseCase.assembleCacheKey(uid, serviceTypes)

            // The three callbacks post states 0, 1 with the response, and 2, in that order.
            categoriesUseCase.fetchAggregators(
                cashKey,
                {
                    mutableCategoriesResult.postValue(CategoryUiState(0, null))
                },
                { response ->
                    mutableCategoriesResult.postValue(CategoryUiState(1, response))
                },
                {
                    mutableCategoriesResult.postValue(CategoryUiState(2, null))
                }
            )
        }
    }

    fun refreshCategories(uid: String, serviceTypes: Map<String, String>) {
        if (pageStructure.isSupported() && EventBus.pageHeader().hasTopNavigations() == false) {
            mutableCategoriesResult.value = CategoryUiState(3, null)
            return
        }

        val cashKey = categoriesUseCase.assembleCacheKey(uid, serviceTypes)

        // Once a key holds true, later calls for it do nothing at all, not even republish.
        if (!isCategoriesFetched(cashKey)) {
            cancelRefreshJob()

            refreshJob = ioScope.launch(Dispatchers.IO) {
                // the stored categories post first: a late cache answer must not replace the network's
                cacheJob?.join()
                categoriesUseCase.refreshAggregators(
                    uid,
                    serviceTypes,
                    getLocationHeaderParams(),
                    {},
                    { response: AggregatorEntity ->
                        // Only a non-empty result marks the key as fetched, so empty results are refreshed again
                        if (response.aggregatorList?.isNotEmpty() == true) {
                            fetchedUids[cashKey] = true
                        }
                        // The answer is stored even when its list is empty.
                        saveCategoriesInLocal(response)
                        mutableCategoriesResult.postValue(CategoryUiState(1, response))
                        mutableRefreshing.postValue(true)
                    },
                    {
                        // Resetting to false keeps the key eligible, so the next call retries.
                        fetchedUids[cashKey] = false
                        mutableRefreshResult.postValue(CategoryUiState(2, null))
                    }
                )
            }
        }
    }
}
