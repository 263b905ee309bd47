package app.di3;

import app.service.RipplLoginService;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Supplies RipplLoginService from NetworkModule.provideRipplService. The Retrofit is fetched from
 * its provider on every get() and passed through.
 */
public final class RipplLoginServiceFactory implements dagger.internal.Factory<RipplLoginService> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public RipplLoginServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RipplLoginServiceFactory create(NetworkModule module,
            Provider<Retrofit> retrofitProvider) {
        return new RipplLoginServiceFactory(module, retrofitProvider);
    }

    public static RipplLoginService provideRipplLoginService(NetworkModule instance, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRipplService(retrofit));
    }

    @Override
    public RipplLoginService get() {
        return provideRipplLoginService(module, retrofitProvider.get());
    }
}
