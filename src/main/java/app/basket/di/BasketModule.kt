/*
 * Supplies basket dependencies: a Retrofit-built BusKeyApi, and a StoreLookupViewModel assembled
 * from that api, the application, a scheduler provider and a StoreRepository.
 */
package app.basket.di

import android.app.Application
import app.store.data.StoreRepository
import app.store.lookup.StoreLookupViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit
import fendemex.remote.BusKeyApi

class BasketModule {
    /**
     * Retrofit generates the implementation from the BusKeyApi interface.
     */
    fun provideBasketApi(retrofit: Retrofit): BusKeyApi =
        retrofit.create(BusKeyApi::class.java)

    fun provideBasketRepository(
        app: Application,
        scheduler: SchedulerProvider,
        api: BusKeyApi,
        storeDataRepository: StoreRepository

    ): StoreLookupViewModel = StoreLookupViewModel(
        api,
        app,
        scheduler,
        storeDataRepository
    )
}
