package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.PointsReserveApi;
import coupon.state.PriceLimitViewModel;

import static dagger.internal.Preconditions.checkNotNull;

public final class OffersUseCaseProvider implements Factory<PriceLimitViewModel> {
    /**
     * Although named as a use case, this returns a PriceLimitViewModel. The result goes through
     * checkNotNull.
     */
    public static PriceLimitViewModel provideUseCase(OffersUseCaseModule module, Application application, SchedulerProvider schedulerProvider, PointsReserveApi pointsReserveApi, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, pointsReserveApi, baseSharedPreferences));
    }
}
