/*
 * Supplies the points-transfer pieces: a LoyaltyShareApi proxy from Retrofit.create, and a new
 * TransferPointsViewModel built from an Application, a SchedulerProvider, that API and a
 * TransferPointsFlow. Both methods are package-private, and ServiceProvider and
 * TransferPointsViewModelProvider, in the same package, call them.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import app.network.api.LoyaltyShareApi;
import app.rewards.TransferPointsFlow;
import coupon.state.TransferPointsViewModel;

import retrofit2.Retrofit;

public class ServicesModule {
    LoyaltyShareApi provideService(Retrofit retrofit) {
        return retrofit.create(LoyaltyShareApi.class);
    }

    TransferPointsViewModel provideRepository(Application application,
                                       SchedulerProvider schedulerProvider,
                                       LoyaltyShareApi loyaltyShareApi,
                                       TransferPointsFlow transferPointsFlow) {
        return new TransferPointsViewModel(application, schedulerProvider, loyaltyShareApi, transferPointsFlow);
    }
}
