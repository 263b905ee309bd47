package di3

import api.PageBinding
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
    ): PageBinding {
        // Retrofit generates the PageBinding implementation from its annotated interface.
        return retrofit.create(PageBinding::class.java)
    }
}
