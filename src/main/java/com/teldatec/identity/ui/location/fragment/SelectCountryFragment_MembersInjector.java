/*
 * Gives a SelectCountryFragment its CountryLanguageSelectorViewModel. injectMembers reads the
 * provider once and stores the result through injectCountryLanguageSelectorViewModel, which
 * assigns the fragment's non-private field directly. The field is set only after injectMembers
 * runs, and running it again replaces the earlier value.
 */
package com.teldatec.identity.ui.location.fragment;

import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SelectCountryFragment_MembersInjector implements MembersInjector<SelectCountryFragment> {
    private final Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider;

    public SelectCountryFragment_MembersInjector(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider) {
        this.countryLanguageSelectorViewModelProvider = countryLanguageSelectorViewModelProvider;
    }

    public static MembersInjector<SelectCountryFragment> create(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider) {
        return new SelectCountryFragment_MembersInjector(countryLanguageSelectorViewModelProvider);
    }

    /**
     * Stores the argument as given, so a null view model is written without complaint.
     */
    public static void injectCountryLanguageSelectorViewModel(SelectCountryFragment instance,
                                                              CountryLanguageSelectorViewModel countryLanguageSelectorViewModel) {
        instance.countryLanguageSelectorViewModel = countryLanguageSelectorViewModel;
    }

    @Override
    public void injectMembers(SelectCountryFragment instance) {
        // The provider is read on every injection, so injecting two fragments can give them
        // different view models, depending on how the provider is scoped.
        injectCountryLanguageSelectorViewModel(instance, countryLanguageSelectorViewModelProvider.get());
    }
}
