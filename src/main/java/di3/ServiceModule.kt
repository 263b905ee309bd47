package di3

import api.ServicesApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
/**
 * This is the Dagger Module for Service feature.
 */
class ServiceModule {
    @Provides
    fun provideServiceApi(
        retrofit: Retrofit
    ): ServicesApi {
        // Retrofit generates the ServicesApi implementation from its annotated interface.
        return retrofit.create(ServicesApi::class.java)
    }
}
