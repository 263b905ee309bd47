/*
 * Fetches sponsored ad content through CriteoUseCase on the IO dispatcher and publishes results to
 * three LiveData streams. Each fetch attaches location parameters built from the stored city, area
 * and region IDs. On success it posts the response and fires on-load tracking for the returned
 * items; on error it posts null, so observers must handle null. Several fetch methods share the V1
 * and V2 streams, so whichever request finishes last sets the value observers see.
 */
package com.cysanex.base.feature.criteo

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalladex.persistence.data.criteo.Criteo
import com.jalladex.persistence.data.criteo.CriteoData
import com.jalladex.persistence.data.criteo.CriteoResponse
import com.jalladex.persistence.data.product.CommonTrackingUrlImpl
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.cysanex.base.feature.criteo.domain.CriteoUseCase
import com.cysanex.base.model.data.adtech.CriteoBannerV2Response
import com.cysanex.base.model.data.adtech.CriteoFlagshipResponse
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.CriteoUtils as TrackingUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import app.analytics3.AreaLocationProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdtechViewModel @Inject constructor(
    app: Application,

    val schedulerProvider: SchedulerProvider,
    private val criteoUseCase: CriteoUseCase,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val areaLocationRepositoryCallback: AreaLocationProvider
) : CoroutineBaseViewModel(app, schedulerProvider) {

    /**
     * Backing stream for getCriteo and getCriteoAndUpdateEvent, which both post here.
     */
    private val _criteoLiveData: SingleLiveEvent<CriteoResponse> = SingleLiveEvent<CriteoResponse>()


    companion object {
        const val PAGE_ID = "pageId"
        const val CATEGORY = "category"
        const val KEYWORDS = "keywords"
        const val PAGE_ID_SEARCH = "search"
        const val PAGE_ID_PLP = "plp"
    }

    /**
     * The IDs are read from preferences on every fetch, so a changed city or area applies to the
     * next request without recreating the ViewModel.
     */
    private fun getLocationHeaderParams() = areaLocationRepositoryCallback.getAreaLocationParams(
        getApplication(),
        baseSharedPreferences.cityId,
        baseSharedPreferences.areaId,
        baseSharedPreferences.regionId
    )

    val criteoLiveData: LiveData<CriteoResponse> = _criteoLiveData

    private val _criteoFlagshipLiveData: SingleLiveEvent<CriteoFlagshipResponse> =
        SingleLiveEvent<CriteoFlagshipResponse>()
    val criteoFlagshipLiveData: LiveData<CriteoFlagshipResponse> = _criteoFlagshipLiveData

    /**
     * Shared by getCriteoCarousel, getCriteoAndUpdateEventV2 and getAdtechCartCarousel, so
     * concurrent calls overwrite each other's result here.
     */
    private val _criteoV2LiveData: SingleLiveEvent<CriteoBannerV2Response> = SingleLiveEvent()
    val criteoV2LiveData: LiveData<CriteoBannerV2Response> = _criteoV2LiveData

    fun getCriteo(path: String, queryParams: Map<String, String> = emptyMap()) {
        viewModelScope.launch(Dispatchers.IO) {
            // The callbacks run off the main thread, which is why postValue is used. Location
            // params go in as their own argument here, while the flagship, carousel and cart calls
            // merge them into the query map.
            criteoUseCase.invoke(path, queryParams, getLocationHeaderParams(), {}, onSuccess = {
                _criteoLiveData.postValue(it)
                triggerOnLoadTracking(it.data)
            }, onError = {
                _criteoLiveData.postValue(null)
            })
        }
    }


    fun getCriteoFlagshipContent(queryParams: Map<String, String> = emptyMap()) {
        viewModelScope.launch(Dispatchers.IO) {
            // Map plus keeps the right-hand entry on a duplicate key, so a location param
            // overrides a caller query param with the same name.
            criteoUseCase.getCriteoFlagshipContent(queryParams + getLocationHeaderParams(), {}, onSuccess = {
                _criteoFlagshipLiveData.postValue(it)


                val rendering = it.data?.customFs?.rendering
                if (rendering != null) {
                    // The flagship response carries at most one rendering, so it is wrapped in a
                    // one-item list. With no rendering the response is still posted, but nothing
                    // is tracked.
                    triggerOnLoadTracking(listOf(rendering))
                }
            }, onError = {
                _criteoFlagshipLiveData.postValue(null)
            })
        }
    }


    fun getCriteoCarousel(path: String, queryParams: Map<String, String> = emptyMap()) {
        viewModelScope.launch(Dispatchers.IO) {
            criteoUseCase.getCriteoSponsored(
                path,
                queryParams + getLocationHeaderParams(),
                {},
                onSuccess = {
                    _criteoV2LiveData.postValue(it)
                    triggerOnLoadTracking(it.data?.banners ?: listOf())
                }, onError = {
                    _criteoV2LiveData.postValue(null)
                })
        }
    }

    fun getCriteoAndUpdateEvent(event: CriteoTrackingEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            // This is the event-driven variant of getCriteo and feeds the same V1 stream, so its
            // result replaces any earlier getCriteo result.
            criteoUseCase.invokeWithEvent(event, getLocationHeaderParams(), {}, onSuccess = {
                _criteoLiveData.postValue(it)
                triggerOnLoadTracking(it.data)
            }, onError = {
                _criteoLiveData.postValue(null)
            })

        }
    }


    fun getCriteoAndUpdateEventV2(event: CriteoTrackingEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            criteoUseCase.invokeWithEventV2(event, getLocationHeaderParams(), {}, onSuccess = {
                _criteoV2LiveData.postValue(it)
                triggerOnLoadTracking(it.data?.banners ?: listOf())
            }, onError = {
                _criteoV2LiveData.postValue(null)
            })
        }
    }


    fun getAdtechCartCarousel(path: String, queryParams: Map<String, String> = emptyMap()) {
        viewModelScope.launch(Dispatchers.IO) {
            criteoUseCase.getAdtechCartCarousel(
                path,
                queryParams + getLocationHeaderParams(),
                {},
                onSuccess = {
                    _criteoV2LiveData.postValue(it)
                    triggerOnLoadTracking(it.data?.banners ?: listOf())
                }, onError = {
                    _criteoV2LiveData.postValue(null)
                })
        }
    }

    /**
     * Makes one TrackingUtils.track call per item, in list order, using a Criteo wrapper around
     * that item's tracking field. The list that map builds is discarded, so tracking is the only
     * effect, and an empty list does nothing.
     */
    private fun triggerOnLoadTracking(data: List<CriteoData>) {
        data.map {
            val criteo = Criteo(
                trackingUrlObj = CommonTrackingUrlImpl(it.tracking)
            )
            TrackingUtils.track(criteo)
            criteo
        }
    }
}
