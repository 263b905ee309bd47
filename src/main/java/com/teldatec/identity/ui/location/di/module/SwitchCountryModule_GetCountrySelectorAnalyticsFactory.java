/*
 * Supplies an ICountrySelectorAnalytics that SwitchCountryModule builds from a Context taken from
 * contextProvider. get() reads the Context and passes it to the static
 * getCountrySelectorAnalytics, which calls the module and throws if the module returns null. No
 * cache is kept, so each get() calls the module again.
 */
package com.teldatec.identity.ui.location.di.module;

import android.content.Context;

import com.teldatec.identity.ui.location.analytics.ICountrySelectorAnalytics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SwitchCountryModule_GetCountrySelectorAnalyticsFactory implements Factory<ICountrySelectorAnalytics> {
    private final SwitchCountryModule module;

    private final Provider<Context> contextProvider;

    public SwitchCountryModule_GetCountrySelectorAnalyticsFactory(SwitchCountryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SwitchCountryModule_GetCountrySelectorAnalyticsFactory create(SwitchCountryModule module, Provider<Context> contextProvider) {
        return new SwitchCountryModule_GetCountrySelectorAnalyticsFactory(module, contextProvider);
    }

    /**
     * Lets a caller with a ready module and Context skip the provider; the null check from get()
     * still applies.
     */
    public static ICountrySelectorAnalytics getCountrySelectorAnalytics(SwitchCountryModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.getCountrySelectorAnalytics(context));
    }

    @Override
    public ICountrySelectorAnalytics get() {
        return getCountrySelectorAnalytics(module, contextProvider.get());
    }
}
