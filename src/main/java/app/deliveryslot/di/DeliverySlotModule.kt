package app.deliveryslot.di

import android.app.Application
import app.deliveryslot.data.DeliverySlotApi
import app.deliveryslot.viewmodel.DeliverySlotInfoViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The delivery-time API on the Retrofit given, and a new slot-info view model on it for each
 * request.
 */
@Module
class DeliverySlotModule {

    @Provides
    fun provideDeliverySlotApi(retrofit: Retrofit): DeliverySlotApi =
        retrofit.create(DeliverySlotApi::class.java)

    @Provides
    fun provideDeliverySlotInfoViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        deliverySlotApi: DeliverySlotApi,
        baseSharedPreferences: BaseSharedPreferences
    ): DeliverySlotInfoViewModel =
        DeliverySlotInfoViewModel(application, schedulerProvider, deliverySlotApi, baseSharedPreferences)
}
