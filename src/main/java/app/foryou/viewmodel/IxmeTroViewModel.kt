/*
 * Loads the banners for the store ID and language saved in the session and emits them through
 * resultLiveData. fetchIxmeTro reads both values from the session's shared preferences, builds the
 * getBanners request and passes it to the base class's execute. execute is given onDataLoaded as
 * its result callback, and that callback unwraps the payload.
 */
package app.foryou.viewmodel

import android.app.Application
import api.banners.BannerApi
import app.banner.model.JfuBanners
import session.AppSession
import com.cysanex.base.model.data.DataWrapper
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent

class IxmeTroViewModel(
    application: Application,
    private val schedulerProvider: SchedulerProvider

) : CoroutineBaseViewModel(application, schedulerProvider) {
    val resultLiveData = SingleLiveEvent<JfuBanners>()
    /**
     * Only the three-argument constructor assigns this; an instance built with the primary
     * constructor throws UninitializedPropertyAccessException in fetchIxmeTro.
     */
    private lateinit var ixmeTroService: BannerApi

    constructor(
        application: Application,
        schedulerProvider: SchedulerProvider,
        ixmeTroService: BannerApi
    ) : this(application, schedulerProvider) {
        this.ixmeTroService = ixmeTroService
    }

    private fun onDataLoaded(data: DataWrapper<JfuBanners>) {
        // A wrapper whose data is null posts nothing, so observers get no event rather than a null
        // banner set.
        data.data?.let { resultLiveData.setValue(it) }
    }
    fun fetchIxmeTro() {
        // Both preference values are read on each call, so a store or language change takes effect
        // on the next fetch.
        val tenantID = AppSession.getInstance().baseSharedPreferences.tryToGetStoreID()
        val pictureFormats = AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
        // The getBanners request object is created before execute runs, and the ixmeTroService
        // access here is where an instance without a service fails.
        execute(
            false,
            ixmeTroService.getBanners(
                tenantID,
                pictureFormats
            ),
            ::onDataLoaded
        )
    }
}
