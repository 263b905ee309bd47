/*
 * Fills three fields of a CountryAndLanguageSelectorFragment: its
 * CountryLanguageSelectorViewModel, its PermissionViewModel and its BrazeCountrySelectRepo.
 * injectMembers reads each provider once and writes each value through a static inject method that
 * assigns the field directly. Those fields can be written from here only because they are not
 * private and the fragment is in this package. They hold their values only after injectMembers has
 * run on that instance.
 */
package com.teldatec.identity.ui.location.fragment;

import com.cysanex.base.viewmodel.PermissionViewModel;
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CountryAndLanguageSelectorFragment_MembersInjector implements MembersInjector<CountryAndLanguageSelectorFragment> {
    private final Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider;

    private final Provider<PermissionViewModel> permissionViewModelProvider;

    private final Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public CountryAndLanguageSelectorFragment_MembersInjector(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider,
            Provider<PermissionViewModel> permissionViewModelProvider
            , Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider) {
        this.countryLanguageSelectorViewModelProvider = countryLanguageSelectorViewModelProvider;
        this.permissionViewModelProvider = permissionViewModelProvider;
        this.brazeCountrySelectRepoProvider = brazeCountrySelectRepoProvider;
    }

    public static MembersInjector<CountryAndLanguageSelectorFragment> create(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider,
            Provider<PermissionViewModel> permissionViewModelProvider, Provider<BrazeCountrySelectRepo> brazeCountrySelectRepoProvider) {
        return new CountryAndLanguageSelectorFragment_MembersInjector(countryLanguageSelectorViewModelProvider, permissionViewModelProvider, brazeCountrySelectRepoProvider);
    }

    /**
     * Each static inject method writes one field as given, with no null check, and replaces any
     * value the field already held.
     */
    public static void injectCountryLanguageSelectorViewModel(
            CountryAndLanguageSelectorFragment instance,
            CountryLanguageSelectorViewModel countryLanguageSelectorViewModel) {
        instance.countryLanguageSelectorViewModel = countryLanguageSelectorViewModel;
    }

    public static void injectPermissionViewModel(CountryAndLanguageSelectorFragment instance,
                                                 PermissionViewModel permissionViewModel) {
        instance.permissionViewModel = permissionViewModel;
    }

    public static void injectBrazeCountrySelectRepo(CountryAndLanguageSelectorFragment instance,
                                                    BrazeCountrySelectRepo brazeCountrySelectRepo) {
        instance.brazeCountrySelectRepo = brazeCountrySelectRepo;
    }

    @Override
    public void injectMembers(CountryAndLanguageSelectorFragment instance) {
        // The fields are filled in this order, so if a later provider throws, the earlier fields
        // are already set and the later ones keep their old values.
        injectCountryLanguageSelectorViewModel(instance, countryLanguageSelectorViewModelProvider.get());
        injectPermissionViewModel(instance, permissionViewModelProvider.get());
        injectBrazeCountrySelectRepo(instance, brazeCountrySelectRepoProvider.get());
    }
}
