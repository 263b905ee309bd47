/*
 * Builds the MyServices view model and API objects from supplied dependencies. The API instance
 * comes from Retrofit.create on the given Retrofit, and the view-model factory takes that API as a
 * parameter.
 */
package ui3

import android.app.Application
import api.ProfileApi
import app.myservices.MyServicesViewModel
import app.myservices.api.MyServicesApi
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class PostOrderModule {
    fun provideMyServicesViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        api: MyServicesApi,
        profileServices: ProfileApi
    ): MyServicesViewModel = MyServicesViewModel(
        application,
        schedulerProvider,
        api,
        profileServices
    )

    /**
     * The API's endpoints use the base URL and converters configured on the Retrofit instance
     * passed in.
     */
    fun provideMyServicesApi(retrofit: Retrofit): MyServicesApi {
        return retrofit.create(MyServicesApi::class.java)
    }
}
