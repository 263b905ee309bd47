/*
 * Wires the Criteo feature by hand: Retrofit creates the two service interfaces, the repository is
 * built over both services and shared preferences, and the view model is built over a use case and
 * a location provider. Callers must create the services before the repository and a use case
 * before the view model, since each function only takes finished dependencies.
 */
package com.cysanex.base.feature.criteo.di

import android.app.Application
import app.analytics3.AreaLocationProvider
import app.service.CriteoBannerService
import app.service.CriteoCarouselService
import com.cysanex.base.feature.criteo.AdtechViewModel
import com.cysanex.base.feature.criteo.data.CriteoRepository
import com.cysanex.base.feature.criteo.data.ICriteoRepository
import com.cysanex.base.feature.criteo.domain.CriteoUseCase
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class CriteoModule {

    fun provideAdtechViewModel(
        application: Application,
        schedulersProvider: SchedulerProvider,
        criteoUseCase: CriteoUseCase,
        baseSharedPreferences: BaseSharedPreferences,
        areaLocationRepositoryCallback: AreaLocationProvider
    ) = AdtechViewModel(application,schedulersProvider, criteoUseCase, baseSharedPreferences, areaLocationRepositoryCallback)

    /**
     * The declared return type is the interface, so consumers depend on ICriteoRepository rather
     * than on CriteoRepository.
     */
    fun provideCriteoRepo(
        apiService: CriteoBannerService,
        apiServiceV2: CriteoCarouselService,
        baseSharedPreferences: BaseSharedPreferences
    ): ICriteoRepository =
        CriteoRepository(apiService, apiServiceV2, baseSharedPreferences)

    /**
     * Both services are created from the same Retrofit instance, so they share its base URL and
     * converters.
     */
    internal fun provideCriteoService(retrofit: Retrofit): CriteoBannerService {
        return retrofit.create(CriteoBannerService::class.java)
    }

    internal fun provideCriteoServiceV2(retrofit: Retrofit): CriteoCarouselService {
        return retrofit.create(CriteoCarouselService::class.java)
    }
}
