/*
 * Builds the card feature's objects: two Retrofit service proxies, and a CardViewModel that takes
 * both services along with the Application, a SchedulerProvider and BaseSharedPreferences. The
 * methods are package-private and are reached through the factories in this package.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.loyalty.api3.CardApi;
import app.loyalty.api3.LoyaltyInfoApi;
import coupon.state.CardViewModel;

import retrofit2.Retrofit;

public class CardUseCaseModule {
    CardApi provideCardService(Retrofit retrofit) {
        return retrofit.create(CardApi.class);
    }


    LoyaltyInfoApi provideLoyaltyInfoService(Retrofit retrofit) {
        return retrofit.create(LoyaltyInfoApi.class);
    }

    CardViewModel provideRepository(Application appContext,
                                    SchedulerProvider schedulerProvider,
                                    CardApi api,
                                    LoyaltyInfoApi infoApi,
                                    BaseSharedPreferences baseSharedPreferences) {
        // Each call returns a new CardViewModel.
        return new CardViewModel(appContext, schedulerProvider, api, infoApi, baseSharedPreferences);
    }


}
