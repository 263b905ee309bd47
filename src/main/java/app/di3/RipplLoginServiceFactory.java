/*
 * Feeds a Retrofit into RipplModule.provideRipplService, so that module defines the service.
 * UtilsFactory takes a Provider of this same RipplLoginService type to build RipplRepository.
 */
package app.di3;

import app.service.RipplLoginService;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Supplies RipplLoginService from RipplModule.provideRipplService. The Retrofit is fetched from
 * its provider on every get() and passed through.
 */
public final class RipplLoginServiceFactory implements dagger.internal.Factory<RipplLoginService> {
    private final RipplModule module;

    private final Provider<Retrofit> retrofitProvider;

    public RipplLoginServiceFactory(RipplModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RipplLoginServiceFactory create(RipplModule module,
            Provider<Retrofit> retrofitProvider) {
        return new RipplLoginServiceFactory(module, retrofitProvider);
    }

    public static RipplLoginService provideRipplLoginService(RipplModule instance, Retrofit retrofit) {
        // The static method's name differs from the module method it calls, provideRipplService; a
        // null result throws NullPointerException instead of being returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRipplService(retrofit));
    }

    @Override
    public RipplLoginService get() {
        return provideRipplLoginService(module, retrofitProvider.get());
    }
}
