/*
 * Supplies a LanguageService that CountrySelectorModule builds from a Retrofit instance. get()
 * reads the Retrofit from retrofitProvider and hands it, with the module, to the static
 * languageService, which forwards to the module and throws if the module returns null instead of
 * passing the null on. Nothing is cached here, so each get() repeats the module call and whatever
 * it creates.
 */
package com.teldatec.identity.ui.location.di.module;

import com.teldatec.identity.data.repository.location.LanguageService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CountrySelectorModule_LanguageServiceFactory implements Factory<LanguageService> {
    private final CountrySelectorModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CountrySelectorModule_LanguageServiceFactory(CountrySelectorModule module,
                                                        Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CountrySelectorModule_LanguageServiceFactory create(CountrySelectorModule module,
                                                                           Provider<Retrofit> retrofitProvider) {
        return new CountrySelectorModule_LanguageServiceFactory(module, retrofitProvider);
    }

    /**
     * Lets a caller skip the provider when it already has the module and a Retrofit.
     */
    public static LanguageService languageService(CountrySelectorModule instance,
                                                       Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.languageService(retrofit));
    }

    @Override
    public LanguageService get() {
        return languageService(module, retrofitProvider.get());
    }
}
