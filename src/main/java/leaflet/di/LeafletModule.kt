/*
 * Plain factory whose functions build leaflet-related objects: a GiftCardResultViewModel from the
 * Application, a GiftCardService created by Retrofit, and a GiftCardViewModel that combines the
 * Application with the repository.
 */
package leaflet.di

import android.app.Application
import app.leaflet.remote.GiftCardService
import app.leaflet.repository.LeafletRepositoryImpl
import giftcard.viewmodel.GiftCardResultViewModel
import giftcard.viewmodel.GiftCardViewModel
import retrofit2.Retrofit

class LeafletModule {

    fun provideLocalDataSource(application: Application): GiftCardResultViewModel = GiftCardResultViewModel(application)

    /**
     * Retrofit.create returns an implementation built from the interface's annotated methods.
     */
    fun provideRemoteService(retrofit: Retrofit): GiftCardService = retrofit.create(GiftCardService::class.java)

    fun provideRepository(
        application: Application,
        repository: LeafletRepositoryImpl
    ) = GiftCardViewModel(application, repository)
}
