/*
 * Builds the country-and-language selector's dependencies. It gives an AddressResolver from the
 * Application, a LanguageService from Retrofit, and a view model assembled from these along with
 * the scheduler, preferences and country-select repository.
 */
package com.teldatec.identity.ui.location.di.module

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo
import com.teldatec.identity.data.repository.location.LanguageService
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import app.address2.AddressResolver
import retrofit2.Retrofit

class CountrySelectorModule {

    fun fetchLatLngAddress(app: Application): AddressResolver {
        return AddressResolver(app)
    }

    fun languageService(retrofit: Retrofit): LanguageService {
        // Retrofit generates the LanguageService implementation from its annotated interface.
        return retrofit.create(LanguageService::class.java)
    }

    fun provideCountryLanguageSelectorViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        sharedPreferences: BaseSharedPreferences,
        brazeCountrySelectRepo: BrazeCountrySelectRepo,
        languageService: LanguageService,
        fetchLatLngAddress: AddressResolver
    ): CountryLanguageSelectorViewModel {
        // The constructor takes the repository before the shared preferences, the reverse of this
        // method's parameter order, so keep the positions aligned when editing.
        return CountryLanguageSelectorViewModel(app,
            scheduler,
            brazeCountrySelectRepo,
            sharedPreferences,
            languageService,
            fetchLatLngAddress)
    }

}
