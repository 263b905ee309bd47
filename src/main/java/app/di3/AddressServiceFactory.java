/*
 * Builds the AddressViewModel2 binding from seven dependencies. Each field holds a Provider rather
 * than a value, so nothing is resolved until get() runs. get() then asks all seven providers in
 * field order and passes the results, with the stored AppModule, to the static
 * provideAddressService. That method calls AppModule.provideAddressService and rejects a null
 * result. create and the constructor take the same eight arguments in the same order.
 */
package app.di3;

import android.app.Application;

import address.AddressViewModel2;
import api.AddressApi2;
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI;
import app.deliveryslot.api.DeliverySlotApi;
import com.jalladex.persistence.data.address.useraddress.UserAddressRepository;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import javax.inject.Provider;

public final class AddressServiceFactory implements dagger.internal.Factory<AddressViewModel2> {
    /**
     * Module whose provideAddressService does the construction; this factory adds only the
     * dependency lookup and the null check.
     */
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<AddressApi2> addressApiProvider;

    private final Provider<DeliverySlotApi> deliverySlotApiProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserAddressRepository> repositoryProvider;

    private final Provider<CheckPhoneNumberStatusAPI> phoneNumberApiProvider;

    /**
     * Arguments are stored unchanged and no provider is called here, so a failing provider only
     * shows up inside get().
     */
    public AddressServiceFactory(AppModule module, Provider<Application> applicationProvider,
            Provider<SchedulerProvider> schedulerProviderProvider, Provider<AddressApi2> addressApiProvider,
            Provider<DeliverySlotApi> deliverySlotApiProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<UserAddressRepository> repositoryProvider, Provider<CheckPhoneNumberStatusAPI> phoneNumberApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.addressApiProvider = addressApiProvider;
        this.deliverySlotApiProvider = deliverySlotApiProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.phoneNumberApiProvider = phoneNumberApiProvider;
    }

    public static AddressServiceFactory create(AppModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<AddressApi2> addressApiProvider, Provider<DeliverySlotApi> deliverySlotApiProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<UserAddressRepository> repositoryProvider,
            Provider<CheckPhoneNumberStatusAPI> phoneNumberApiProvider) {
        return new AddressServiceFactory(module, applicationProvider, schedulerProviderProvider, addressApiProvider, deliverySlotApiProvider, baseSharedPreferencesProvider, repositoryProvider, phoneNumberApiProvider);
    }

    public static AddressViewModel2 provideAddressService(AppModule instance,
            Application application, SchedulerProvider schedulerProvider,
            AddressApi2 addressApi, DeliverySlotApi deliverySlotApi, BaseSharedPreferences baseSharedPreferences,
            UserAddressRepository userAddressRepository, CheckPhoneNumberStatusAPI phoneNumberApi) {
        // The module receives the seven values in the same order as the parameters here, which is
        // also the order get() resolves them in. A null from the module becomes a
        // NullPointerException instead of a returned value.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressService(application, schedulerProvider, addressApi, deliverySlotApi, baseSharedPreferences, userAddressRepository, phoneNumberApi));
    }

    @Override
    public AddressViewModel2 get() {
        // Every call resolves each provider again and calls the module again; this factory keeps
        // no instance between calls.
        return provideAddressService(module, applicationProvider.get(), schedulerProviderProvider.get(), addressApiProvider.get(), deliverySlotApiProvider.get(), baseSharedPreferencesProvider.get(), repositoryProvider.get(), phoneNumberApiProvider.get());
    }
}
