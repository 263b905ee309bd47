/*
 * Factory whose get returns a VoucherViewModel. Each call pulls an Application, a
 * SchedulerProvider and a VoucherApi from providers and passes them with VoucherModule to
 * provideRepository, which constructs a new view model; checkNotNull throws NullPointerException
 * on a null result. VoucherApiProvider in this package builds the VoucherApi type from the same
 * module.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.VoucherApi;
import coupon.state.VoucherViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class VoucherViewModelProvider implements Factory<VoucherViewModel> {
    private final VoucherModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<VoucherApi> voucherapiProvider;

    public VoucherViewModelProvider(VoucherModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<VoucherApi> voucherapiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.voucherapiProvider = voucherapiProvider;
    }

    @Override
    public VoucherViewModel get() {
        // Nothing is cached, so every call yields a separate view model; the providers run left to
        // right.
        return provideViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(), voucherapiProvider.get());
    }

    public static VoucherViewModelProvider create(VoucherModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<VoucherApi> voucherapiProvider) {
        return new VoucherViewModelProvider(module, applicationProvider, schedulerProviderProvider, voucherapiProvider);
    }

    /**
     * Static form for ready-made arguments, placed in this package because provideRepository is
     * package-private.
     */
    public static VoucherViewModel provideViewModel(VoucherModule module, Application application, SchedulerProvider schedulerProvider, VoucherApi voucherapi) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, voucherapi));
    }
}
