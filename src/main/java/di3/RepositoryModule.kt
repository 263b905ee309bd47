/*
 * Supplies Dagger bindings for a personalization view model built from the application, a
 * PersonalizationService and shared preferences. It also supplies Retrofit-generated
 * implementations of two product service interfaces.
 */
package di3

import android.app.Application
import torvoria.service.SingleSourceProductService
import torvoria.service.ManualCarouselProductService
import com.cysanex.base.utils.BaseSharedPreferences
import dagger.Module
import dagger.Provides
import personalization.PersonalizationService
import personalization2.PersonalizationViewModel
import retrofit2.Retrofit

@Module
class RepositoryModule {
    @Provides
    fun provideRepository(
        application: Application,
        repository: PersonalizationService,
        sharedPreferences : BaseSharedPreferences
    ): PersonalizationViewModel {
        return PersonalizationViewModel(application, repository,sharedPreferences)
    }

    @Provides
    fun provideApi(
        retrofit: Retrofit
    ): SingleSourceProductService {
        return retrofit.create(SingleSourceProductService::class.java)
    } @Provides
    fun provideSecondApi(
        retrofit: Retrofit
    ): ManualCarouselProductService {
        return retrofit.create(ManualCarouselProductService::class.java)
    }
}
