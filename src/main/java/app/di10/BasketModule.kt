/*
 * Builds the basket Retrofit service and a CheckoutViewModel from it. Every call creates a new
 * instance, and nothing is cached between calls.
 */
package app.di10

import android.app.Application
import app.jaltetia.CheckoutViewModel
import app.fendemex.api.CheckoutBasketApi
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class BasketModule {
    fun provideBasketApi(retrofit: Retrofit) :CheckoutBasketApi {
        return retrofit.create(CheckoutBasketApi::class.java)
    }

    /**
     * The API arrives as a parameter rather than from provideBasketApi, so the caller supplies the
     * service instance.
     */
    fun provideBasketRepository(
        application: Application,
        schedulerProvider: SchedulerProvider,
        basketServices: CheckoutBasketApi
    ): CheckoutViewModel =
        CheckoutViewModel(application, schedulerProvider, basketServices)
}
