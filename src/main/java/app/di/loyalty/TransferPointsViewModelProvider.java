/*
 * Factory whose get returns a TransferPointsViewModel. Each call pulls an Application, a
 * SchedulerProvider, a LoyaltyShareApi and a TransferPointsFlow from providers and passes them
 * with ServicesModule to provideRepository, which constructs a new view model; checkNotNull throws
 * NullPointerException if the result is null. ServiceProvider in this package builds the
 * LoyaltyShareApi from the same module, while the TransferPointsFlow arrives only through its
 * provider.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.network.api.LoyaltyShareApi;
import app.rewards.TransferPointsFlow;
import coupon.state.TransferPointsViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class TransferPointsViewModelProvider implements Factory<TransferPointsViewModel>  {
    private final ServicesModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<LoyaltyShareApi> loyaltyShareApiProvider;
    private final Provider<TransferPointsFlow> transferPointsFlowProvider;

    public TransferPointsViewModelProvider(ServicesModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<LoyaltyShareApi> loyaltyShareApiProvider, Provider<TransferPointsFlow> transferPointsFlowProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.loyaltyShareApiProvider = loyaltyShareApiProvider;
        this.transferPointsFlowProvider = transferPointsFlowProvider;
    }

    @Override
    public TransferPointsViewModel get() {
        // Arguments are evaluated left to right, so the flow provider runs last. An exception in
        // an earlier provider skips both it and the module call.
        return provideViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(), loyaltyShareApiProvider.get(), transferPointsFlowProvider.get());
    }

    public static TransferPointsViewModelProvider create(ServicesModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<LoyaltyShareApi> loyaltyShareApiProvider, Provider<TransferPointsFlow> transferPointsFlowProvider) {
        return new TransferPointsViewModelProvider(module, applicationProvider, schedulerProviderProvider, loyaltyShareApiProvider, transferPointsFlowProvider);
    }

    /**
     * Static form for callers that hold the four dependencies. It must sit in app.di.loyalty
     * because provideRepository is package-private.
     */
    public static TransferPointsViewModel provideViewModel(ServicesModule module, Application application, SchedulerProvider schedulerProvider, LoyaltyShareApi loyaltyShareApi, TransferPointsFlow transferPointsFlow) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, loyaltyShareApi, transferPointsFlow));
    }
}
