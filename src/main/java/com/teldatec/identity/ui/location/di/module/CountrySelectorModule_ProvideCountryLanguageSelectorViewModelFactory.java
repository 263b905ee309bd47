/*
 * Builds a CountryLanguageSelectorViewModel by handing CountrySelectorModule six dependencies,
 * each read from its own Provider. The constructor and create only store the module and the
 * providers, so no dependency is made until get() runs. get() resolves every provider and passes
 * the values, with the module, to the static provideCountryLanguageSelectorViewModel, which
 * forwards them to the module method of the same name. The factory holds no cache, so each get()
 * resolves all six providers again and calls the module again.
 */
package com.teldatec.identity.ui.location.di.module;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo;
import com.teldatec.identity.data.repository.location.LanguageService;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;

import javax.inject.Provider;

import app.address2.AddressResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory implements Factory<CountryLanguageSelectorViewModel> {
    private final CountrySelectorModule module;

    private final Provider<Application> appProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    private final Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider;

    private final Provider<LanguageService> languageServiceProvider;

    /**
     * Yields the AddressResolver that the module receives as its fetchLatLngAddress argument.
     */
    private final Provider<AddressResolver> fetchLatLngAddressProvider;

    /**
     * Stores the providers without calling them, so building this factory never triggers the
     * creation of any dependency.
     */
    public CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory(
            CountrySelectorModule module,
            Provider<Application> appProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<BaseSharedPreferences> sharedPreferencesProvider,
            Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider,
            Provider<LanguageService> languageServiceProvider,
            Provider<AddressResolver> fetchLatLngAddressProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.schedulerProvider = schedulerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.brazeCountrySelectRepoProvider = brazeCountrySelectRepoProvider;
        this.languageServiceProvider = languageServiceProvider;
        this.fetchLatLngAddressProvider = fetchLatLngAddressProvider;
    }

    /**
     * Same as the constructor; each argument goes into the field of the same name.
     */
    public static CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory create(
            CountrySelectorModule module,
            Provider<Application> appProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<BaseSharedPreferences> sharedPreferencesProvider,
            Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider,
            Provider<LanguageService> languageServiceProvider,
            Provider<AddressResolver> fetchLatLngAddressProvider) {
        return new CountrySelectorModule_ProvideCountryLanguageSelectorViewModelFactory(
                module, appProvider, schedulerProvider, sharedPreferencesProvider, brazeCountrySelectRepoProvider, languageServiceProvider, fetchLatLngAddressProvider);
    }

    /**
     * This static entry lets a caller pass ready objects and skip the providers. The module result
     * goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static CountryLanguageSelectorViewModel provideCountryLanguageSelectorViewModel(
            CountrySelectorModule instance, Application context, SchedulerProvider schedulerProvider,
            BaseSharedPreferences sharedPreferences, BrazeCountrySelectRepo brazeCountrySelectRepo, LanguageService languageService, AddressResolver fetchLatLngAddress) {
        return Preconditions.checkNotNullFromProvides(instance.provideCountryLanguageSelectorViewModel(context, schedulerProvider, sharedPreferences, brazeCountrySelectRepo, languageService, fetchLatLngAddress));

    }

    @Override
    public CountryLanguageSelectorViewModel get() {
        // Java evaluates the arguments left to right, so the providers run in the order shown,
        // application first and address resolver last, and all of them run before the module does;
        // if any provider throws, the later providers and the module method are never called.
        return provideCountryLanguageSelectorViewModel(module, appProvider.get(), schedulerProvider.get(), sharedPreferencesProvider.get(), brazeCountrySelectRepoProvider.get(), languageServiceProvider.get(), fetchLatLngAddressProvider.get());
    }
}
