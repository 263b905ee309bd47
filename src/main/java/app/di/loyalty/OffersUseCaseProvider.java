/*
 * Factory whose get returns a PriceLimitViewModel. On each call it pulls an Application, a
 * SchedulerProvider, a PointsReserveApi and BaseSharedPreferences from providers and passes them
 * with OffersUseCaseModule to provideRepository, which builds a new view model; checkNotNull
 * throws NullPointerException on a null result. PointsReserveApiProvider in this package produces
 * the PointsReserveApi type from the same module.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.PointsReserveApi;
import coupon.state.PriceLimitViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class OffersUseCaseProvider implements Factory<PriceLimitViewModel> {
    private final OffersUseCaseModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<PointsReserveApi> pointsReserveApiProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public OffersUseCaseProvider(OffersUseCaseModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<PointsReserveApi> pointsReserveApiProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.pointsReserveApiProvider = pointsReserveApiProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public PriceLimitViewModel get() {
        // The providers run in argument order, left to right, and nothing is cached, so each call
        // yields a fresh view model from the module.
        return provideUseCase(module, applicationProvider.get(), schedulerProviderProvider.get(), pointsReserveApiProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static OffersUseCaseProvider create(OffersUseCaseModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<PointsReserveApi> pointsReserveApiProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new OffersUseCaseProvider(module, applicationProvider, schedulerProviderProvider, pointsReserveApiProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static form for ready-made arguments. It has to stay in app.di.loyalty because
     * provideRepository is package-private.
     */
    public static PriceLimitViewModel provideUseCase(OffersUseCaseModule module, Application application, SchedulerProvider schedulerProvider, PointsReserveApi pointsReserveApi, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, pointsReserveApi, baseSharedPreferences));
    }
}
