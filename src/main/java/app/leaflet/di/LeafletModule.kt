/*
 * Builds the leaflet Retrofit service from a supplied Retrofit instance and passes it, with the
 * application and scheduler provider, into a DigitalLeafletViewModel.
 */
package app.leaflet.di

import android.app.Application
import app.leaflet.interactor.DigitalLeafletViewModel
import com.cysanex.base.utils.SchedulerProvider
import api.LeafletApi
import retrofit2.Retrofit

class LeafletModule {

    fun createLeafletService(retrofit: Retrofit): LeafletApi =
        retrofit.create(LeafletApi::class.java)


    fun provideLeafletInteractor(
        app: Application,
        scheduler: SchedulerProvider,
        leafletService: LeafletApi
    ): DigitalLeafletViewModel {
        // Each call returns a new instance, since nothing is cached here.
        return DigitalLeafletViewModel(
            app,
            scheduler,
            leafletService

        )
    }

}
