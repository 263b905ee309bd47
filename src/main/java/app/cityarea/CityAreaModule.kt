/*
 * Creates the Retrofit service interfaces for delivery areas, one general and one for Qatar. It
 * then builds a CityAreaViewModel from the application, the scheduler provider and both services.
 */
package app.cityarea

import android.app.Application
import app.cityselect.SelectCityAndAreaFragment
import com.cysanex.base.feature.cityarea.remote.DeliverAreaApiQatar
import com.cysanex.base.feature.cityarea.remote.DeliveryAreaApi
import com.cysanex.base.feature.cityarea.viewmodel.CityAreaViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class CityAreaModule constructor(private val selectCityAndAreaFragment: SelectCityAndAreaFragment) {

    fun provideDeliveryAreaApi(retrofit: Retrofit): DeliveryAreaApi =
        retrofit.create(DeliveryAreaApi::class.java)

    fun provideDeliverAreaApiQatar(retrofit: Retrofit): DeliverAreaApiQatar =
        retrofit.create(DeliverAreaApiQatar::class.java)

    /**
     * Each call builds a new view model, and nothing here keeps or reuses it.
     */
    fun createCityAreaViewModel(
        app: Application, scheduler: SchedulerProvider,
        api: DeliveryAreaApi, apiQatar: DeliverAreaApiQatar
    ) =
        CityAreaViewModel(
            app,
            scheduler, api, apiQatar
        )
}
