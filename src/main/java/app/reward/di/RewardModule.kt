/*
 * Builds the reward widget's dependencies. LoyaltyApi2 is a Retrofit proxy of its interface, and
 * the view model is made from it plus the application, schedulers and preferences. The two
 * factories of this package call these methods.
 */
package app.reward.di

import android.app.Application
import api.loyalty.LoyaltyApi2
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import retrofit2.Retrofit
import reward.RewardWidgetViewModel

/** The loyalty reward widget: its milestones service and its view model. */
@Module
class RewardModule {

    fun provideLoyaltyApi2(retrofit: Retrofit): LoyaltyApi2 = retrofit.create(LoyaltyApi2::class.java)

    /**
     * Returns a new view model on every call; nothing is kept here.
     */
    fun provideRewardWidgetViewModel(
        application: Application,
        schedulerProvider: SchedulerProvider,
        loyaltyApi: LoyaltyApi2,
        baseSharedPreferences: BaseSharedPreferences
    ): RewardWidgetViewModel = RewardWidgetViewModel(application, schedulerProvider, loyaltyApi, baseSharedPreferences)
}
