/*
 * Builds the order history API from Retrofit and uses it to build the order history view model.
 */
package app.di.orders

import android.app.Application
import com.cysanex.base.utils.SchedulerProvider
import orderhistory.SNGOrderHistoryViewModel
import retrofit2.Retrofit
import fendemex.remote.OrderApi

class OrderHistoryModule {

    /**
     * Retrofit generates the OrderApi implementation from the interface on each call.
     */
    fun createOrderHistoryApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    /**
     * Despite the name, this builds an SNGOrderHistoryViewModel that uses the given OrderApi.
     */
    fun createOrderHistoryRepository(application: Application, schedulerProvider: SchedulerProvider, orderHistoryServices: OrderApi): SNGOrderHistoryViewModel =
        SNGOrderHistoryViewModel(application, schedulerProvider, orderHistoryServices)
}
