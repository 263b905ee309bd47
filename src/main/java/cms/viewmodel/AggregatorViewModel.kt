/*
 * Loads a CMS component for the current store, language, location and uid, and caches its
 * aggregator list in the local database under a key made of store ID plus language. loadCategories
 * sends the request through execute. A result with a non-empty aggregator list is pushed into a
 * PublishSubject. saveCategories subscribes to that subject on the io scheduler and writes each
 * emission to AggregatorRepository. getCategoriesLiveData reads back under the same key, so the UI
 * observes stored data rather than the raw response. setUid must be called before loadCategories
 * for the uid to be sent.
 */
package cms.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import logging.Logger
import com.jalladex.persistence.data.cms.basecms.CmsCategories
import com.jalladex.persistence.data.cms.categories.AggregatorRepository
import com.jalladex.persistence.data.cms.categories.feed.AggregatorEntity
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.HexUtils
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.service.CmsCategoryService
import javax.inject.Inject

class AggregatorViewModel @Inject constructor(
        application: Application,
        private val schedulerProvider: SchedulerProvider,
        private val cmsService: CmsCategoryService,
        private val aggregatorRepository: AggregatorRepository,
        private val baseSharedPreferences: BaseSharedPreferences

) : CoroutineBaseViewModel(application, schedulerProvider) {
    private val errorState = SingleLiveEvent<Boolean>()
    private var uid: String = ""
    /**
     * A PublishSubject does not replay, so saveCategories has to subscribe before a successful
     * load emits; an emission with no subscriber is lost and nothing is stored.
     */
    private val categoriesSubject: io.reactivex.rxjava3.subjects.PublishSubject<CmsCategories> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    fun loadCategories() {
        execute(true,
                cmsService.getComponent(baseSharedPreferences.tryToGetStoreID(),
                        baseSharedPreferences.getCurrentLanguage(),
                        HexUtils.getAreaCodeOrLocation(getApplication(),
                                baseSharedPreferences.getAreaCode(),
                                baseSharedPreferences.getLatitude(),
                                baseSharedPreferences.getLongitude(),
                                false),
                        uid)) { handleResult(it) }
    }

    private fun handleResult(response: DataWrapper<CmsCategories>) {
        switchState(response,
                ::onLoadingState,
                ::onSuccess,
                ::onErrorState)
    }

    private fun onLoadingState(response: DataWrapper<CmsCategories>) {
    }

    private fun onSuccess(response: DataWrapper<CmsCategories>) {
        // A null data object or a null or empty aggregator list counts as failure and sets
        // errorState instead of emitting.
        if (!response.data?.aggregatorList.isNullOrEmpty())
            categoriesSubject.onNext(response.data)
        else errorState.value = true

    }

    private fun onErrorState(response: DataWrapper<CmsCategories>) {

    }

    /**
     * The key is store ID followed by language with no separator, e.g. store "12" and language
     * "en" give "12en", matching the key written in saveCategories.
     */
    fun getCategoriesLiveData(): LiveData<AggregatorEntity> = aggregatorRepository.getCmsComponentLiveData(baseSharedPreferences.tryToGetStoreID() + baseSharedPreferences.getCurrentLanguage())

    fun saveCategories() {
        disposeOnClear(categoriesSubject.subscribeOn((schedulerProvider.io())).observeOn(schedulerProvider.io()).subscribe({ response ->
            response?.aggregatorList?.let {
                aggregatorRepository.insertCmsComponent(
                        AggregatorEntity(baseSharedPreferences.tryToGetStoreID() + baseSharedPreferences.getCurrentLanguage(), it))
            }
        }, { Logger.e(it) }))

    }

    fun setUid(uid: String) {
        this.uid = uid
    }
}
