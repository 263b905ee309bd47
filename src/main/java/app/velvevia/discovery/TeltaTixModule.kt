/*
 * Holds two plain factory methods. One builds the DiscoverApi from a Retrofit instance. The other
 * builds a TeltaTixViewModel from the application, a scheduler provider and that API.
 */
package app.velvevia.discovery

import android.app.Application
import app.teltatix.TeltaTixViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit
import fendemex.remote.DiscoverApi

class TeltaTixModule {
    fun provideRepository(
        application: Application,
        schedulerProvider: SchedulerProvider,
        teltaTixService: DiscoverApi
    ): TeltaTixViewModel {
        // Each call constructs a new view model; nothing is cached here.
        return TeltaTixViewModel(application, schedulerProvider, teltaTixService)

    }

    fun provideDiscoverService(retrofit: Retrofit): DiscoverApi {
        return retrofit.create(DiscoverApi::class.java)
    }

}
