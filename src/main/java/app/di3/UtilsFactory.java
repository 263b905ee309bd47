/*
 * Builds RipplRepository at the end of a type chain through RipplModule. RetrofitFactory yields a
 * Retrofit, RipplLoginServiceFactory turns a Retrofit into a RipplLoginService, and this factory
 * turns that service into a RipplRepository.
 */
package app.di3;

import app.service.RipplLoginService;
import com.cysanex.base.utils.RipplRepository;

import javax.inject.Provider;

/**
 * Supplies RipplRepository by passing the RipplLoginService from ripplLoginServiceProvider to
 * RipplModule.provideRipplDataRepository. The service is resolved again on each get().
 */
public final class UtilsFactory implements dagger.internal.Factory<RipplRepository> {
    /**
     * The RipplModule shared by every get().
     */
    private final RipplModule module;

    private final Provider<RipplLoginService> ripplLoginServiceProvider;

    public UtilsFactory(RipplModule module, Provider<RipplLoginService> ripplLoginServiceProvider) {
        this.module = module;
        this.ripplLoginServiceProvider = ripplLoginServiceProvider;
    }

    public static UtilsFactory create(RipplModule module,
            Provider<RipplLoginService> ripplLoginServiceProvider) {
        return new UtilsFactory(module, ripplLoginServiceProvider);
    }

    public static RipplRepository provideUtils(RipplModule instance,
            RipplLoginService ripplLoginService) {
        // The static method is named provideUtils but calls provideRipplDataRepository; a null
        // result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRipplDataRepository(ripplLoginService));
    }

    @Override
    public RipplRepository get() {
        return provideUtils(module, ripplLoginServiceProvider.get());
    }
}
