package app.network2

import android.app.Application
import api.LeafletApi
import app.leaflet.interactor.DigitalLeafletViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class NetworkModule {

  /**
   * Builds the LeafletApi implementation from the given Retrofit instance and its
   * configuration.
   */
  fun provideApiService(retrofit: Retrofit): LeafletApi {
    return retrofit.create(LeafletApi::class.java)
  }

  /**
   * Builds a new DigitalLeafletViewModel on every call.
   */
  fun provideRepository(
    application: Application,
    provider: SchedulerProvider,
    telriRiaService: LeafletApi,
  ): DigitalLeafletViewModel {
    return DigitalLeafletViewModel(application, provider, telriRiaService)
  }
}
