/*
 * Builds coach-mark dependencies by hand: a CardInfoViewModel and two Retrofit service proxies.
 */
package coachmark.di

import android.app.Application
import payment.cards.CardsServiceBase
import payment.cards.CardsServiceV3
import payment.cards.viewmodel.CardInfoViewModel
import retrofit2.Retrofit

class CoachMarkModule {
    /**
     * Creates a new instance on each call; nothing is cached.
     */
    fun provideCoachMarkDataSource(application: Application): CardInfoViewModel {
        return CardInfoViewModel(application)
    }

    /**
     * Retrofit builds the implementation from the interface's annotations, and each call creates a
     * new proxy.
     */
    fun provideCoachMarkService(retrofit: Retrofit): CardsServiceBase { // for api call
        return retrofit.create(CardsServiceBase::class.java)
    }

    fun provideCoachMarkApi(retrofit: Retrofit): CardsServiceV3 {
        return retrofit.create(CardsServiceV3::class.java)
    }
}
