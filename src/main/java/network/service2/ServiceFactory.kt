/*
 * Builds the ApiService implementation from an already configured Retrofit instance.
 */
package network.service2

import network.api.ApiService
import retrofit2.Retrofit

public class ServiceFactory {
    fun createService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
