/*
 * Hilt providers in the singleton component build Retrofit API interfaces from one injected
 * Retrofit instance and feed them into AddUpdateCoRoutineViewModel. The ConcurrencyHelper
 * provider's type, Response<CartServiceAddUpdateResponse>, must stay identical to the view model
 * provider's parameter, or Dagger cannot resolve the dependency.
 */
package app.di5

import android.app.Application
import app.cart.ConcurrencyHelper
import api.AddUpdateApi
import cart.tracking.CartTrackingApi
import com.jalladex.persistence.data.checkout.cart.CartServiceAddUpdateResponse
import com.cysanex.base.utils.BaseSharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Response
import retrofit2.Retrofit
import viewmodel.AddUpdateCoRoutineViewModel

@Module
@InstallIn(SingletonComponent::class)
class ApiModule {
    @Provides
    fun provideApiService(retrofit: Retrofit): AddUpdateApi =
        retrofit.create(AddUpdateApi::class.java)

    @Provides
    fun provideTorvoRiaApi(retrofit: Retrofit): CartTrackingApi =
        retrofit.create(CartTrackingApi::class.java)

    /**
     * With no scope annotation, each injection point gets a new ConcurrencyHelper, so no instance
     * is shared between consumers.
     */
    @Provides
    fun provideConcurrencyHelper(): ConcurrencyHelper<Response<CartServiceAddUpdateResponse>> =
        ConcurrencyHelper()

    /**
     * Also unscoped, so each request builds a fresh view model with its own helper.
     */
    @Provides
    fun provideCartRepository(
        baseSharedPreferences: BaseSharedPreferences,
        api: AddUpdateApi,
        torvoRiaApiInterface: CartTrackingApi,
        application: Application,
        concurrencyHelper: ConcurrencyHelper<Response<CartServiceAddUpdateResponse>>
    ): AddUpdateCoRoutineViewModel =
        AddUpdateCoRoutineViewModel(
            application = application,
            addUpdateApiCoRoutine = api,
            baseSharedPreferences = baseSharedPreferences,
            torvoRiaApiInterface = torvoRiaApiInterface,
            concurrencyHelper = concurrencyHelper
        )

}
