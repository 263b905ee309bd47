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

/**
 * Builds AddressViewModel2 from AppModule. Each get() resolves all seven providers again and calls
 * the module again.
 */
public final class AddressServiceFactory implements dagger.internal.Factory<AddressViewModel2> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> utilsProvider;

    /**
     * first to fourth give the order of use, not a ranking: AddressApi2, DeliverySlotApi,
     * BaseSharedPreferences, then CheckPhoneNumberStatusAPI after the repository.
     */
    private final Provider<AddressApi2> firstProvider;

    private final Provider<DeliverySlotApi> secondProvider;

    private final Provider<BaseSharedPreferences> thirdProvider;

    private final Provider<UserAddressRepository> repositoryProvider;

    private final Provider<CheckPhoneNumberStatusAPI> fourthProvider;

    public AddressServiceFactory(AppModule module, Provider<Application> applicationProvider,
            Provider<SchedulerProvider> utilsProvider, Provider<AddressApi2> firstProvider,
            Provider<DeliverySlotApi> secondProvider, Provider<BaseSharedPreferences> thirdProvider,
            Provider<UserAddressRepository> repositoryProvider, Provider<CheckPhoneNumberStatusAPI> fourthProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.utilsProvider = utilsProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.repositoryProvider = repositoryProvider;
        this.fourthProvider = fourthProvider;
    }

    public static AddressServiceFactory create(AppModule module,
            Provider<Application> applicationProvider, Provider<SchedulerProvider> utilsProvider,
            Provider<AddressApi2> firstProvider, Provider<DeliverySlotApi> secondProvider,
            Provider<BaseSharedPreferences> thirdProvider,
            Provider<UserAddressRepository> repositoryProvider,
            Provider<CheckPhoneNumberStatusAPI> fourthProvider) {
        return new AddressServiceFactory(module, applicationProvider, utilsProvider, firstProvider, secondProvider, thirdProvider, repositoryProvider, fourthProvider);
    }

    public static AddressViewModel2 provideAddressService(AppModule instance,
            Application application, SchedulerProvider schedulerProvider,
            AddressApi2 addressApi2, DeliverySlotApi deliverySlotApi2, BaseSharedPreferences baseSharedPreferences,
            UserAddressRepository userAddressRepository, CheckPhoneNumberStatusAPI phoneNumberApi) {
        // Argument order must follow AppModule.provideAddressService. All the types differ, so a
        // swap fails to compile.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAddressService(application, schedulerProvider, addressApi2, deliverySlotApi2, baseSharedPreferences, userAddressRepository, phoneNumberApi));
    }

    @Override
    public AddressViewModel2 get() {
        return provideAddressService(module, applicationProvider.get(), utilsProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get(), repositoryProvider.get(), fourthProvider.get());
    }
}
