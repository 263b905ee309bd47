/*
 * Creates the payment API implementation from a supplied Retrofit instance.
 */
package network.service

import app.payment.PaymentApi
import retrofit2.Retrofit

class ServiceFactory {

    fun provideService(retrofit: Retrofit): PaymentApi =
        retrofit.create(PaymentApi::class.java)
}
