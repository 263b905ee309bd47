package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty2.LoyaltyShareApi;
import app.rewards.TransferPointsFlow;
import coupon.state.TransferPointsViewModel;

import static dagger.internal.Preconditions.checkNotNull;

public final class TransferPointsViewModelProvider implements Factory<TransferPointsViewModel>  {
    /**
     * Builds the view model through ServicesModule.provideRepository and passes the result through
     * checkNotNull.
     */
    public static TransferPointsViewModel provideViewModel(ServicesModule module, Application application, SchedulerProvider schedulerProvider, LoyaltyShareApi loyaltyShareApi, TransferPointsFlow transferPointsFlow) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, loyaltyShareApi, transferPointsFlow));
    }
}
