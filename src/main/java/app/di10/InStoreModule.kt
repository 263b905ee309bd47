/*
 * Builds the Retrofit services and view models behind the in-store payment screens, and keeps no
 * state of its own. Every method creates a fresh object per call. Three view models need a service
 * that the caller must create first and pass in: ForceScanApi goes to PaymentModeViewModel,
 * CardsApi to CardPaymentViewModel and IntentRegistrationApi to IntentRegistrationViewModel.
 */
package app.di10

import android.app.Application
import app.jaltetia.IntentRegistrationViewModel
import app.jaltetia.PaymentModeViewModel
import app.jaltetia.ResultViewModel
import app.payment.viewmodel.CardPaymentViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.fendemex.api.CardsApi
import app.fendemex.api.ForceScanApi
import app.fendemex.api.IntentRegistrationApi
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class InStoreModule {

    fun provideOrderApi(retrofit: Retrofit): ForceScanApi {
        return retrofit.create(ForceScanApi::class.java)
    }

    fun provideInStoreProductApi(retrofit: Retrofit): CardsApi {
        return retrofit.create(CardsApi::class.java)
    }

    fun provideInStorePaymentApi(retrofit: Retrofit): IntentRegistrationApi {
        return retrofit.create(IntentRegistrationApi::class.java)
    }

    /**
     * Needs no service, only the application and scheduler. ResultViewModel below takes the
     * application alone.
     */
    fun provideInStoreRepository(application: Application, schedulerProvider: SchedulerProvider): InstorePaymentViewModel = InstorePaymentViewModel(application, schedulerProvider)

    fun provideInStorePaymentRepository(application: Application, inStorePaymentService: IntentRegistrationApi): IntentRegistrationViewModel = IntentRegistrationViewModel(application, inStorePaymentService)

    fun provideInStoreSessionStore(application: Application): ResultViewModel = ResultViewModel(application)

    fun provideOrderRepository(application: Application, schedulerProvider: SchedulerProvider, api: ForceScanApi): PaymentModeViewModel = PaymentModeViewModel(application, schedulerProvider, api)

    /**
     * The arguments go in the order of CardPaymentViewModel's constructor: app, scheduler,
     * preferences, api.
     */
    fun provideInStoreLocalRepository(app: Application, scheduler: SchedulerProvider, baseSharedPreferences: BaseSharedPreferences, api: CardsApi): CardPaymentViewModel =
        CardPaymentViewModel(app, scheduler, baseSharedPreferences, api)
}
