/*
 * Factory whose get returns a CouponViewModel. It takes an Application, a SchedulerProvider and a
 * CouponApi from providers and calls LoyaltyServiceModule.provideRepository, which constructs a
 * new CouponViewModel each time. LoyaltyServiceProvider produces the CouponApi type through
 * Retrofit.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.CouponApi;
import coupon.state.CouponViewModel;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyRepositoryProvider implements Factory<CouponViewModel> {
    private final LoyaltyServiceModule module;

    private final Provider<Application> application;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CouponApi> couponApi;

    public LoyaltyRepositoryProvider(LoyaltyServiceModule module, Provider<Application> application, Provider<SchedulerProvider> schedulerProvider, Provider<CouponApi> couponApi) {
        this.module = module;
        this.application = application;
        this.schedulerProvider = schedulerProvider;
        this.couponApi = couponApi;
    }

    @Override
    public CouponViewModel get() {
        return provideRepository(module, application.get(), schedulerProvider.get(), couponApi.get());
    }

    public static LoyaltyRepositoryProvider create(LoyaltyServiceModule module, Provider<Application> application, Provider<SchedulerProvider> schedulerProvider, Provider<CouponApi> couponApi) {
        return new LoyaltyRepositoryProvider(module, application, schedulerProvider, couponApi);
    }

    /**
     * Static form for ready-made arguments. It must sit in this package because the module method
     * is package-private, and checkNotNull throws NullPointerException on a null result.
     */
    public static CouponViewModel provideRepository(LoyaltyServiceModule module, Application application, SchedulerProvider schedulerProvider, CouponApi couponApi) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, couponApi));
    }
}
