/*
 * Dagger module that builds a PersonalizationRepository from the injected Application,
 * BaseSharedPreferences and PersonalizationService.
 */
package personalization.factory

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import dagger.Module
import dagger.Provides
import personalization.PersonalizationRepository
import personalization.PersonalizationService

@Module
class PersonalizationModule {

    @Provides
    fun providePersonalizationRepository(
        application: Application,
        baseSharedPreferences: BaseSharedPreferences,
        personalizationRepository: PersonalizationService
    ): PersonalizationRepository {
        // The method is unscoped, so Dagger builds a fresh repository on every injection request.
        return PersonalizationRepository(application, baseSharedPreferences, personalizationRepository)
    }
}
