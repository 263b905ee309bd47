package app.network2

import android.app.Application
import api.TelriRiaApi
import com.cysanex.base.utils.SchedulerProvider
import leaflet2.LeafletViewModel
import retrofit2.Retrofit

class NetworkModule {

  /**
   * Builds the TelriRiaApi implementation from the given Retrofit instance and its
   * configuration.
   */
  fun provideApiService(retrofit: Retrofit): TelriRiaApi {
    return retrofit.create(TelriRiaApi::class.java)
  }

  /**
   * Builds a new LeafletViewModel on every call.
   */
  fun provideRepository(
    application: Application,
    provider: SchedulerProvider,
    telriRiaService: TelriRiaApi,
  ): LeafletViewModel {
    return LeafletViewModel(application, provider, telriRiaService)
  }
}
