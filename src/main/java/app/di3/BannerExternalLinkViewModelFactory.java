/*
 * Supplies BannerExternalLinkViewModel from a RipplRepo and a BaseSharedPreferences. get()
 * resolves both providers in that order and passes them, with the stored RipplModule, to the
 * static provideBannerExternalLinkViewModel. Its module call builds the object, and its null check
 * turns a null result into NullPointerException. No instance is held between calls.
 */
package app.di3;

import app.banner.auth.BannerExternalLinkViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.RipplRepo;
import javax.inject.Provider;

public final class BannerExternalLinkViewModelFactory implements dagger.internal.Factory<BannerExternalLinkViewModel> {
    /**
     * Module whose provideRipplLocalRepository does the construction; it is kept for the lifetime
     * of the factory.
     */
    private final RipplModule instance;
    private final Provider<RipplRepo> ripplRepoProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public BannerExternalLinkViewModelFactory(RipplModule instance, Provider<RipplRepo> ripplRepoProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.instance = instance;
        this.ripplRepoProvider = ripplRepoProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public BannerExternalLinkViewModel get() {
        // Both providers are asked again each time, so this factory never hands back a stored
        // object of its own.
        return provideBannerExternalLinkViewModel(instance, ripplRepoProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static BannerExternalLinkViewModelFactory create(RipplModule instance, Provider<RipplRepo> ripplRepoProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new BannerExternalLinkViewModelFactory(instance, ripplRepoProvider, baseSharedPreferencesProvider);
    }


    /**
     * Returns what RipplModule.provideRipplLocalRepository builds from the repo and the
     * preferences, typed as BannerExternalLinkViewModel.
     */
    public static BannerExternalLinkViewModel provideBannerExternalLinkViewModel(RipplModule instance,
            RipplRepo ripplRepo, BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRipplLocalRepository(ripplRepo, baseSharedPreferences));
    }
}
