/*
 * Builds the switch-country screen's dependencies. Retrofit yields the SwitchCountryServices API,
 * the analytics wrapper is built from a Context, and both are handed with the scheduler and
 * preferences into SwitchCountryViewModel.
 */
package com.teldatec.identity.ui.location.di.module

import android.app.Application
import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.teldatec.identity.data.repository.location.SwitchCountryServices
import com.teldatec.identity.ui.location.analytics.CountrySelectorAnalytics
import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
import retrofit2.Retrofit

class SwitchCountryModule {

    /**
     * The return type is the interface, so consumers depend only on ICountrySelectorAnalytics and
     * a different implementation can be returned here.
     */
    fun getCountrySelectorAnalytics(context: Context): ICountrySelectorAnalytics =
        CountrySelectorAnalytics(context)

    fun getSwitchCountryServices(
        retrofit: Retrofit
    ): SwitchCountryServices {
        // Retrofit builds the API client from the SwitchCountryServices interface.
        return retrofit.create<SwitchCountryServices>(SwitchCountryServices::class.java)
    }

    fun getSwitchCountryViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        api: SwitchCountryServices,
        countrySelectorAnalytics: ICountrySelectorAnalytics,
        sharedPreferences: BaseSharedPreferences
    ): SwitchCountryViewModel {
        // The arguments are passed in the same order as this method's parameters.
        return SwitchCountryViewModel(
            app, scheduler, api, countrySelectorAnalytics, sharedPreferences
        )
    }
}
