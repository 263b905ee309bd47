/*
 * Factory methods that build basket collaborators by hand: a Retrofit-made CartItemApi, a
 * BasketItemsViewModel and a BasketViewModel, with a new instance on each call.
 */
package app.basket2

import android.app.Application
import app.basket.viewmodel.BasketItemsViewModel
import viewmodel.BasketViewModel
import app.store.data.StoreRepository
import basket.BasketRepository
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit
import fendemex.remote.CartItemApi

class BasketModule {

    fun provideBasketServices(retrofit: Retrofit): CartItemApi {
        return retrofit.create(CartItemApi::class.java)
    }

    fun provideAppHelper(application: Application): BasketItemsViewModel {
        return BasketItemsViewModel(application)
    }




    /**
     * The basketServices argument can come from provideBasketServices; arguments pass
     * positionally, so their order must match BasketViewModel's constructor.
     */
    fun provideBasketManager(application: Application, schedulerProvider: SchedulerProvider, basketServices: CartItemApi, basketRepository: BasketRepository,
                             storeRepository: StoreRepository): BasketViewModel {
        return BasketViewModel(application, schedulerProvider,  basketServices, basketRepository, storeRepository)
    }


}
