/*
 * Builds the two payment API interfaces from a shared Retrofit instance, one per method.
 */
package app.services.di

import app.di.base.PaymentService
import app.di.base.PaymentV3Service
import retrofit2.Retrofit

class ServiceModule {
    fun provideMyAccountApi(retrofit: Retrofit): PaymentService = retrofit.create(PaymentService::class.java)

    fun provideMyAccountDetailsApi(retrofit: Retrofit): PaymentV3Service = retrofit.create(PaymentV3Service::class.java)
}
