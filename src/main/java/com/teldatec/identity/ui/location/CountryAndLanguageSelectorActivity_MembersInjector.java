/*
 * Fills the four fields of CountryAndLanguageSelectorActivity from providers kept since
 * construction. injectMembers asks each provider once, in a fixed order, and hands each result to
 * a static setter. The setters can also be called alone with a ready value. Fields are written in
 * place on an existing instance, and each call to injectMembers asks the providers again, so
 * whether values are shared depends on the providers.
 */
package com.teldatec.identity.ui.location;

import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Writes the four injected fields of CountryAndLanguageSelectorActivity directly.
 */
public final class CountryAndLanguageSelectorActivity_MembersInjector implements MembersInjector<CountryAndLanguageSelectorActivity> {
    /**
     * Source of the country and language view model. It is read only inside injectMembers, never
     * in the constructor.
     */
    private final Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider;

    private final Provider<SwitchCountryViewModel> switchCountryViewModelProvider;

    private final Provider<FeatureToggleViewModel> featureToggleViewModelProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Stores the providers without calling them, so nothing is built until injectMembers runs.
     */
    public CountryAndLanguageSelectorActivity_MembersInjector(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider,
            Provider<SwitchCountryViewModel> switchCountryViewModelProvider,
            Provider<FeatureToggleViewModel> featureToggleViewModelProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.countryLanguageSelectorViewModelProvider = countryLanguageSelectorViewModelProvider;
        this.switchCountryViewModelProvider = switchCountryViewModelProvider;
        this.featureToggleViewModelProvider = featureToggleViewModelProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    /**
     * Returns a new injector over the same four providers, passed on in the constructor's order.
     */
    public static MembersInjector<CountryAndLanguageSelectorActivity> create(
            Provider<CountryLanguageSelectorViewModel> countryLanguageSelectorViewModelProvider,
            Provider<SwitchCountryViewModel> switchCountryViewModelProvider,
            Provider<FeatureToggleViewModel> featureToggleViewModelProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new CountryAndLanguageSelectorActivity_MembersInjector(countryLanguageSelectorViewModelProvider,
                switchCountryViewModelProvider, featureToggleViewModelProvider, baseSharedPreferencesProvider);
    }

    /**
     * Assigns the field directly, so the field must be reachable from this package. A null
     * argument is stored as it is.
     */
    public static void injectCountryLanguageSelectorViewModel(CountryAndLanguageSelectorActivity instance,
                                                              CountryLanguageSelectorViewModel countryLanguageSelectorViewModel) {
        instance.countryLanguageSelectorViewModel = countryLanguageSelectorViewModel;
    }

    public static void injectSwitchCountryViewModel(CountryAndLanguageSelectorActivity instance,
                                                    SwitchCountryViewModel switchCountryViewModel) {
        // Same direct write as the other setters; it touches no other field of the instance.
        instance.switchCountryViewModel = switchCountryViewModel;
    }

    public static void injectFeatureToggleViewModel(CountryAndLanguageSelectorActivity instance,
                                                    FeatureToggleViewModel featureToggleViewModel) {
        instance.featureToggleViewModel = featureToggleViewModel;
    }

    public static void injectBaseSharedPreferences(CountryAndLanguageSelectorActivity instance,
                                                   BaseSharedPreferences baseSharedPreferences) {
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    @Override
    public void injectMembers(CountryAndLanguageSelectorActivity instance) {
        // The four get calls run in this order. If a provider throws, the fields after it stay
        // unset and the ones before it keep their new values.
        injectCountryLanguageSelectorViewModel(instance, countryLanguageSelectorViewModelProvider.get());
        injectSwitchCountryViewModel(instance, switchCountryViewModelProvider.get());
        injectFeatureToggleViewModel(instance, featureToggleViewModelProvider.get());
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
    }
}
