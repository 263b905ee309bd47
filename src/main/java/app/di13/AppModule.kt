/*
 * Provider functions, each building one object from its parameters and returning a new instance on
 * every call, since nothing is cached here. Three of them turn a supplied Retrofit into service
 * interfaces (splash video, switch country, language). Those services, together with the shared
 * preferences, scheduler and analytics, are then passed to the repository and view-model
 * providers. A caller must therefore create the services before the objects that take them.
 */
package app.di13

import android.app.Application
import android.content.Context
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepoImp
import com.teldatec.identity.data.repository.location.LanguageService
import com.teldatec.identity.data.repository.location.SwitchCountryServices
import com.teldatec.identity.ui.location.analytics.CountrySelectorAnalytics
import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
import app.address2.AddressResolver
import splashui.SplashVideoViewModel
import splash.data.SplashVideoApi
import splash.data.SplashVideoRepository
import splash.data.SplashVideoRepositoryImpl
import splashdomain.SplashVideoUseCase
import retrofit2.Retrofit

class AppModule {


    /**
     * Builds the resolver from the Application passed in, so it does not depend on any
     * shorter-lived Context.
     */
    fun provideFetchLatLngAddress(app: Application): AddressResolver {
        return AddressResolver(app)

    }


    fun provideBrazeCountrySelectRepo(): BrazeCountrySelectRepo {
        return BrazeCountrySelectRepoImp();
    }


    /**
     * Hands back the concrete analytics class behind its interface, so view models depend only on
     * ICountrySelectorAnalytics.
     */
    fun provideCountrySelectorAnalytics(context: Context): ICountrySelectorAnalytics {
        return CountrySelectorAnalytics(context)
    }


    /**
     * The repository gets both the network API and the shared preferences, so the API from
     * provideSplashVideoService is needed first.
     */
    fun provideSplashVideoRepository(
        splashVideoService: SplashVideoApi,
        baseSharedPreferences: BaseSharedPreferences
    ): SplashVideoRepository {
        return SplashVideoRepositoryImpl(splashVideoService, baseSharedPreferences)
    }

    /**
     * Retrofit.create builds a proxy for the interface from its annotations, using the base URL
     * and converters already set on the given Retrofit.
     */
    fun provideSplashVideoService(
        retrofit: Retrofit
    ): SplashVideoApi {
        return retrofit.create(SplashVideoApi::class.java)
    }


    /**
     * Returns a SplashVideoViewModel built from the application and the use case.
     */
    fun provideSplashVideoInteractor(
        application: Application,
        splashVideoUseCase: SplashVideoUseCase
    ): SplashVideoViewModel {
        return SplashVideoViewModel(application, splashVideoUseCase)
    }




    /**
     * Built the same way as the splash API, through Retrofit.create on the supplied instance.
     */
    fun provideSwitchCountryServices(retrofit: Retrofit): SwitchCountryServices =
        retrofit.create(SwitchCountryServices::class.java)

    fun provideSwitchCountryViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        api: SwitchCountryServices,
        countrySelectorAnalytics: ICountrySelectorAnalytics,
        sharedPreferences: BaseSharedPreferences
    ): SwitchCountryViewModel =
        SwitchCountryViewModel(
            app,
            scheduler,
            api,
            countrySelectorAnalytics,
            sharedPreferences
        )


    fun provideLanguageService(retrofit: Retrofit): LanguageService =
        retrofit.create(LanguageService::class.java)

    /**
     * The constructor call takes the country-select repository before the shared preferences, the
     * reverse of this function's parameter order, so keep the named mapping when editing either
     * list.
     */
    fun provideCountryLanguageSelectorViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        sharedPreferences: BaseSharedPreferences,
        brazeCountrySelectRepo: BrazeCountrySelectRepo,
        languageService: LanguageService,
        fetchLatLngAddress: AddressResolver
    ): CountryLanguageSelectorViewModel =
        CountryLanguageSelectorViewModel(
            app,
            scheduler,
            brazeCountrySelectRepo,
            sharedPreferences,
            languageService,
            fetchLatLngAddress
        )

}
