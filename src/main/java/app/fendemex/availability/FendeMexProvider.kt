/*
 * Builds the availability API from a Retrofit instance and constructs the view model by hand,
 * passing the preferences and that API in constructor order.
 */
package app.fendemex.availability

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import retrofit2.Retrofit

class FendeMexProvider {

    // 🔹 Create API service
    fun createApi(retrofit: Retrofit): FendeMexApi =
        retrofit.create(FendeMexApi::class.java)

    // 🔹 Inject ViewModel manually
    fun createViewModel(
        application: Application,
        sharedPreferences: BaseSharedPreferences,
        service: FendeMexApi
    ): FendeMexAvailabilityViewModel =
        FendeMexAvailabilityViewModel(application, sharedPreferences, service)


}
