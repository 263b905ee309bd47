/*
 * Each provideRepository call builds a new StoreReceiptViewModel from the application, the
 * scheduler and the PaymentApi, and caches nothing.
 */
package di4

import android.app.Application
import app.payment.confirmation.StoreReceiptViewModel
import com.cysanex.base.utils.SchedulerProvider
import fendemex.remote.PaymentApi

class RepositoryModule {

    fun provideRepository(
        app: Application,
        scheduler: SchedulerProvider,
        api: PaymentApi
    ): StoreReceiptViewModel = StoreReceiptViewModel(app, scheduler, api)

}
