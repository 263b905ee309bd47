/*
 * Builds the mobile wallet's network service from Retrofit, then passes it, with the application,
 * schedulers and phone number repository, into a `WalletPaymentViewModel`.
 */
package app.di.providers

import android.app.Application
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.SchedulerProvider
import app.payment.wallet.WalletPaymentViewModel
import payment.network.MobilePaymentApi
import retrofit2.Retrofit

class PaymentModule {
    fun providePaymentWalletService(retrofit: Retrofit): MobilePaymentApi = retrofit.create(
        MobilePaymentApi::class.java,
    )

    /**
     * Despite the repository name, this returns a new `WalletPaymentViewModel` on each call.
     */
    fun providePaymentWalletRepository(
        application: Application,
        schedulersProvider: SchedulerProvider,
        paymentWalletService: MobilePaymentApi,
        phoneNumberRepo: PhoneNumberRepo
    ) = WalletPaymentViewModel(application, schedulersProvider, paymentWalletService, phoneNumberRepo)
}
