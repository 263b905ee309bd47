/*
 * Supplies WalletPaymentViewModel objects through Dagger's Factory interface. It pulls an
 * Application, a SchedulerProvider, a MobilePaymentApi and a PhoneNumberRepo from four providers
 * and passes them to PaymentModule.providePaymentWalletRepository. get is the usual entry point;
 * provideRepository performs the same step when the values are already at hand. This class stores
 * no result, so each get call asks every provider and the module again.
 */
package app.di.providers;

import android.app.Application;

import com.cysanex.base.utils.PhoneNumberRepo;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

import payment.network.MobilePaymentApi;

import app.payment.wallet.WalletPaymentViewModel;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<WalletPaymentViewModel> {
    private final PaymentModule netModule;

    private final Provider<Application> _applicationProvider;

    /**
     * Holds the SchedulerProvider source, whose value becomes the module's second argument.
     */
    private final Provider<SchedulerProvider> _preferencesProvider;

    /**
     * Source of the MobilePaymentApi, passed as the third argument.
     */
    private final Provider<MobilePaymentApi> _network_machineProvider;

    /**
     * Source of the PhoneNumberRepo, passed as the fourth argument.
     */
    private final Provider<PhoneNumberRepo> _persistenceUtilsProvider;

    public RepositoryFactory(
            PaymentModule netModule,
            Provider<Application> _applicationProvider,
            Provider<SchedulerProvider> _preferencesProvider,
            Provider<MobilePaymentApi> _network_machineProvider,
            Provider<PhoneNumberRepo> _persistenceUtilsProvider) {
        this.netModule = netModule;
        this._applicationProvider = _applicationProvider;
        this._preferencesProvider = _preferencesProvider;
        this._network_machineProvider = _network_machineProvider;
        this._persistenceUtilsProvider = _persistenceUtilsProvider;
    }

    public static RepositoryFactory create(PaymentModule netModule,
                                           Provider<Application> _applicationProvider,
                                           Provider<SchedulerProvider> _preferencesProvider,
                                           Provider<MobilePaymentApi> _network_machineProvider,
                                           Provider<PhoneNumberRepo> _persistenceUtilsProvider) {
        return new RepositoryFactory(netModule, _applicationProvider, _preferencesProvider, _network_machineProvider, _persistenceUtilsProvider);
    }

    public static WalletPaymentViewModel provideRepository(PaymentModule instance, Application _application, SchedulerProvider _preferences, MobilePaymentApi _network_machine, PhoneNumberRepo _persistenceUtils) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null. The
        // argument order of application, scheduler, API and phone repo must match the module
        // method.
        return Preconditions.checkNotNullFromProvides(instance.providePaymentWalletRepository(_application, _preferences, _network_machine, _persistenceUtils));
    }

    @Override
    public WalletPaymentViewModel get() {
        // The providers are called left to right in argument order; if one throws, the later ones
        // are not called and the module is not reached.
        return provideRepository(netModule, _applicationProvider.get(), _preferencesProvider.get(), _network_machineProvider.get(), _persistenceUtilsProvider.get());
    }
}
