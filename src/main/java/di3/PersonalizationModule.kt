/*
 * Supplies Dagger bindings for personalization: a view model built from the application and an
 * injected categories repository, and a Retrofit-generated CategoriesApi.
 */
package di3

import android.app.Application
import app.network.api.CategoriesApi
import dagger.Module
import dagger.Provides
import personalization.PersonalizationCategoriesRepository
import personalization2.PersonalizationCategoryViewModel
import retrofit2.Retrofit

@Module
/**
 * This is the Dagger Module for Personalization feature.
 */
class PersonalizationModule {
    @Provides
    fun provideCategoriesRepository(
        application: Application,
        personlizationCategoriesRepository: PersonalizationCategoriesRepository
    ): PersonalizationCategoryViewModel {
        return PersonalizationCategoryViewModel(
            application,
            personlizationCategoriesRepository
        )
    }
    /**
     * The method has no scope annotation, so each injection creates a new proxy from the shared
     * Retrofit instance.
     */
    @Provides
    fun provideCategoriesApi(
        retrofit: Retrofit
    ): CategoriesApi {
        return retrofit.create(CategoriesApi::class.java)
    }
}
