/*
 * Builds an AddressViewModel from eight inputs: the Application, a SchedulerProvider, the
 * AddressApi, LocationApi and LoyaltyApi clients, an IAddressAnalytics tracker,
 * BaseSharedPreferences storage and a CheckPhoneNumberStatusAPI client. Each input arrives through
 * its own Provider field, set once in the constructor and never changed. get() resolves all eight
 * and passes them to the static provide method, which forwards them unchanged to
 * AddressModule.addressViewModel and rejects a null result. Several inputs match the output types
 * of other factories in this package, such as AddressApiFactory, AddressAnalyticsFactory,
 * CheckPhoneNumberStatusApiFactory, LoyaltyApiFactory and UtilsWrapperFactory for the scheduler.
 */
package app.di4;

import android.app.Application;

import com.cysanex.base.feature.address.analytics.IAddressAnalytics;
import com.cysanex.base.feature.address.remote.AddressApi;
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI;
import com.cysanex.base.feature.address.remote.LocationApi;
import com.cysanex.base.feature.address.remote.LoyaltyApi;
import com.cysanex.base.feature.address.viewmodel.AddressViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

public final class AddressViewModelProviderFactory implements dagger.internal.Factory<AddressViewModel> {
    private final AddressModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<AddressApi> addressApiProvider;

    private final Provider<LocationApi> locationApiProvider;

    private final Provider<IAddressAnalytics> analyticsProvider;

    private final Provider<BaseSharedPreferences> storeProvider;

    private final Provider<CheckPhoneNumberStatusAPI> phoneStatusProvider;

    private final Provider<LoyaltyApi> loyaltyProvider;

    public AddressViewModelProviderFactory(AddressModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<AddressApi> addressApiProvider, Provider<LocationApi> locationApiProvider,
            Provider<IAddressAnalytics> analyticsProvider,
            Provider<BaseSharedPreferences> storeProvider,
            Provider<CheckPhoneNumberStatusAPI> phoneStatusProvider,
            Provider<LoyaltyApi> loyaltyProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.addressApiProvider = addressApiProvider;
        this.locationApiProvider = locationApiProvider;
        this.analyticsProvider = analyticsProvider;
        this.storeProvider = storeProvider;
        this.phoneStatusProvider = phoneStatusProvider;
        this.loyaltyProvider = loyaltyProvider;
    }

    @Override
    public AddressViewModel get() {
        // All eight providers are resolved on each call in declaration order; nothing is memoised
        // here, so the lifetime of each dependency is set by its own provider.
        return provideAddressViewModel(module, applicationProvider.get(), schedulerProviderProvider.get(),
                addressApiProvider.get(), locationApiProvider.get(), analyticsProvider.get(),
                storeProvider.get(), phoneStatusProvider.get(), loyaltyProvider.get());
    }

    public static AddressViewModelProviderFactory create(AddressModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<AddressApi> addressApiProvider, Provider<LocationApi> locationApiProvider,
            Provider<IAddressAnalytics> analyticsProvider,
            Provider<BaseSharedPreferences> storeProvider,
            Provider<CheckPhoneNumberStatusAPI> phoneStatusProvider,
            Provider<LoyaltyApi> loyaltyProvider) {
        // create takes the same eight providers in the same order as the constructor; every
        // parameter has a different Provider type, so the compiler rejects any swapped argument.
        return new AddressViewModelProviderFactory(module, applicationProvider, schedulerProviderProvider, addressApiProvider, locationApiProvider, analyticsProvider, storeProvider, phoneStatusProvider, loyaltyProvider);
    }

    public static AddressViewModel provideAddressViewModel(AddressModule instance,
            Application application, SchedulerProvider schedulerProvider, AddressApi addressApi,
            LocationApi locationApi, IAddressAnalytics analytics,
            BaseSharedPreferences baseSharedPreferences, CheckPhoneNumberStatusAPI phoneNumberStatusAPI, LoyaltyApi loyaltyApi) {
        // Arguments reach addressViewModel in the order application, scheduler, address API,
        // location API, analytics, preferences, phone status API, loyalty API; a null result
        // throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.addressViewModel(application, schedulerProvider, addressApi, locationApi, analytics, baseSharedPreferences, phoneNumberStatusAPI, loyaltyApi));
    }
}
