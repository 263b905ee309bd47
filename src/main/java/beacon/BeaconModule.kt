/*
 * Builds the beacon dependencies by hand: a Retrofit instance with a Gson converter, a BeaconApi
 * created from it, and a view model using that API. Callers run provideRetrofit, then provideApi,
 * then provideViewModel.
 */
package beacon

import android.app.Application
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BeaconModule  {

    fun provideViewModel(application: Application, api: BeaconApi
    ): BeaconViewModel {
        return BeaconViewModel(
            application = application,
            api = api,
        )
    }


    fun provideRetrofit(): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl( "https://beacon.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideApi(retrofit: Retrofit): BeaconApi {
        return retrofit.create(BeaconApi::class.java)
    }
}
