/*
 * Turns a Retrofit instance into a PaymentApi, then passes that api, the application, the
 * scheduler and the preferences into a new PaymentConfirmationViewModel.
 */
package di4

import android.app.Application
import app.payment.confirmation.PaymentConfirmationViewModel
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit
import fendemex.remote.PaymentApi

class NetworkModule {

    fun provideApi(retrofit: Retrofit): PaymentApi =
        retrofit.create(PaymentApi::class.java)


    /**
     * Each call builds a fresh view model, and nothing is cached here.
     */
    fun provideLocalRepository(
        app: Application,
        scheduler: SchedulerProvider,
        baseSharedPreferences: BaseSharedPreferences,
        api: PaymentApi
    ): PaymentConfirmationViewModel = PaymentConfirmationViewModel(
        app, scheduler, baseSharedPreferences, api
    )

}
