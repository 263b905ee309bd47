/*
 * Builds order dependencies without holding state: a PostOrderServices from the given Retrofit,
 * and a new OrderSummaryViewModel on each call.
 */
package app.di9

import android.app.Application
import app.order.repository.OrderSummaryRepository
import app.postorder.api.PostOrderServices
import com.cysanex.base.utils.SchedulerProvider
import express.ordersummary.OrderSummaryViewModel
import retrofit2.Retrofit

class NowOrderModule() {
    /**
     * Retrofit builds the implementation from the interface's declared methods, using this
     * instance's base URL and converters.
     */
    fun provideOrderService(retrofit: Retrofit): PostOrderServices {
        return retrofit.create(PostOrderServices::class.java)
    }

    fun provideNowOrderSummaryHandler(application: Application, schedulersProvider: SchedulerProvider, nowOrderSummaryDataManager: OrderSummaryRepository): OrderSummaryViewModel {
        return OrderSummaryViewModel(application, schedulersProvider, nowOrderSummaryDataManager)
    }

}
