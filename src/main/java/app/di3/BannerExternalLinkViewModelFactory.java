package app.di3;

import app.banner.auth.BannerExternalLinkViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.RipplRepo;

public final class BannerExternalLinkViewModelFactory implements dagger.internal.Factory<BannerExternalLinkViewModel> {

    /**
     * Returns what NetworkModule.provideRipplLocalRepository builds from the repo and the
     * preferences, typed as BannerExternalLinkViewModel.
     */
    public static BannerExternalLinkViewModel provideBannerExternalLinkViewModel(NetworkModule instance,
            RipplRepo ripplRepo, BaseSharedPreferences baseSharedPreferences) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRipplLocalRepository(ripplRepo, baseSharedPreferences));
    }
}
