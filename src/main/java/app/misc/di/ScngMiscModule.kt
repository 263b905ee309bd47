package app.misc.di

import android.app.Application
import app.fendemex.api.RecommendationApi
import app.recommendations.RecommendedProductsViewModel
import retrofit2.Retrofit

/**
 * Scan & Go's recommendations: the API and the view model that the scanning screen shows them from.
 */
class ScngMiscModule {

    fun provideRecommendationApi(retrofit: Retrofit): RecommendationApi =
        retrofit.create(RecommendationApi::class.java)

    fun provideRecommendedProductsViewModel(application: Application, api: RecommendationApi): RecommendedProductsViewModel =
        RecommendedProductsViewModel(application, api)
}
