/*
 * Builds the ExpressOrderStatusService client from a supplied Retrofit instance through
 * Retrofit.create.
 */
package app.di7

import dorlenex.ExpressOrderStatusService
import retrofit2.Retrofit

class ApiModule {
    fun provideSubstitutionApi(retrofit: Retrofit): ExpressOrderStatusService {
        return retrofit.create(ExpressOrderStatusService::class.java)
    }
}
