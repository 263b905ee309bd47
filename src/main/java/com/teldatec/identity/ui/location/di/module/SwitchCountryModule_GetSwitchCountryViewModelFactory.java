/*
 * Builds a SwitchCountryViewModel by handing SwitchCountryModule five dependencies: the
 * Application, a SchedulerProvider, the SwitchCountryServices, an ICountrySelectorAnalytics and
 * the shared preferences, each read from its own Provider. The constructor and create only store
 * the providers. get() resolves them all and passes the values to the static
 * getSwitchCountryViewModel, which forwards them to the module method and throws if the module
 * returns null. The factory keeps no cache, so each get() resolves every provider and calls the
 * module again.
 */
package com.teldatec.identity.ui.location.di.module;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;
import com.teldatec.identity.data.repository.location.SwitchCountryServices;
import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics;
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SwitchCountryModule_GetSwitchCountryViewModelFactory implements Factory<SwitchCountryViewModel> {
    private final SwitchCountryModule module;

    private final Provider<Application> appProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Yields the SwitchCountryServices that the module receives as apiService.
     */
    private final Provider<SwitchCountryServices> apiProvider;

    private final Provider<ICountrySelectorAnalytics> countrySelectorAnalyticsProvider;

    private final Provider<BaseSharedPreferences> sharedPreferencesProvider;

    /**
     * Keeps the providers without calling them, so no dependency is created until get().
     */
    public SwitchCountryModule_GetSwitchCountryViewModelFactory(SwitchCountryModule module,
                                                                Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<SwitchCountryServices> apiProvider,
                                                                Provider<ICountrySelectorAnalytics> countrySelectorAnalyticsProvider, Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProvider = apiProvider;
        this.countrySelectorAnalyticsProvider = countrySelectorAnalyticsProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static SwitchCountryModule_GetSwitchCountryViewModelFactory create(SwitchCountryModule module,
                                                                                   Provider<Application> appProvider, Provider<SchedulerProvider> schedulerProvider, Provider<SwitchCountryServices> apiProvider,
                                                                                   Provider<ICountrySelectorAnalytics> countrySelectorAnalyticsProvider, Provider<BaseSharedPreferences> sharedPreferencesProvider) {
        return new SwitchCountryModule_GetSwitchCountryViewModelFactory(module, appProvider, schedulerProvider, apiProvider, countrySelectorAnalyticsProvider, sharedPreferencesProvider);
    }

    /**
     * Static path for a caller that already holds every dependency; the arguments are forwarded in
     * the same order the module method takes them.
     */
    public static SwitchCountryViewModel getSwitchCountryViewModel(SwitchCountryModule instance,
                                                                   Application context, SchedulerProvider schedulerProvider, SwitchCountryServices apiService, ICountrySelectorAnalytics countrySelectorAnalytics, BaseSharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(instance.getSwitchCountryViewModel(context, schedulerProvider, apiService, countrySelectorAnalytics, sharedPreferences));
    }

    @Override
    public SwitchCountryViewModel get() {
        // Arguments are evaluated left to right, so the providers run from application to shared
        // preferences before the module is called; an exception from any provider stops the later
        // providers and the module call.
        return getSwitchCountryViewModel(module, appProvider.get(), schedulerProvider.get(), apiProvider.get(), countrySelectorAnalyticsProvider.get(), sharedPreferencesProvider.get());
    }
}
