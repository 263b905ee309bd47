/*
 * Factory whose get returns a TransactionsViewModel. On each call it pulls an Application, a
 * SchedulerProvider, a TransactionApi and a LoyaltyInfoApi from providers and passes them with
 * TransactionsModule to provideRepository, which constructs a new view model; checkNotNull throws
 * NullPointerException on a null result. The two APIs come from different modules:
 * TransactionApiProvider builds the first from TransactionsModule, and CardServiceProvider2 builds
 * the second from CardUseCaseModule.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.LoyaltyInfoApi;
import app.loyalty.api3.TransactionApi;
import coupon.state.TransactionsViewModel;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class TransactionsViewModelProvider implements Factory<TransactionsViewModel> {
    private final TransactionsModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<TransactionApi> transactionapiProvider;
    private final Provider<LoyaltyInfoApi> loyaltyInfoApiProvider;

    public TransactionsViewModelProvider(TransactionsModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<TransactionApi> transactionapiProvider, Provider<LoyaltyInfoApi> loyaltyInfoApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.transactionapiProvider = transactionapiProvider;
        this.loyaltyInfoApiProvider = loyaltyInfoApiProvider;
    }

    @Override
    public TransactionsViewModel get() {
        // The providers are asked left to right and nothing is cached here, so each call produces
        // a separate view model.
        return provideViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(), transactionapiProvider.get(), loyaltyInfoApiProvider.get());
    }

    public static TransactionsViewModelProvider create(TransactionsModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<TransactionApi> transactionapiProvider, Provider<LoyaltyInfoApi> loyaltyInfoApiProvider) {
        return new TransactionsViewModelProvider(module, applicationProvider, schedulerProviderProvider, transactionapiProvider, loyaltyInfoApiProvider);
    }

    /**
     * Static form for ready-made arguments. It stays in this package because provideRepository is
     * package-private.
     */
    public static TransactionsViewModel provideViewModel(TransactionsModule module, Application application, SchedulerProvider schedulerProvider, TransactionApi transactionapi, LoyaltyInfoApi loyaltyInfoApi) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, transactionapi, loyaltyInfoApi));
    }
}
