package app.di3;

import app.banner.auth.BannerExternalLinkViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.RipplRepo;

public final class BannerExternalLinkViewModelFactory implements tk0.d_2<BannerExternalLinkViewModel> {

    /**
     * Returns what NetworkModule.provideRipplLocalRepository builds from the repo and the
     * preferences, typed as BannerExternalLinkViewModel.
     */
    public static BannerExternalLinkViewModel provideBannerExternalLinkViewModel(NetworkModule instance,
            RipplRepo ripplRepo, BaseSharedPreferences baseSharedPreferences) {
        return tk0.g_2.f(instance.provideRipplLocalRepository(ripplRepo, baseSharedPreferences));
    }
}
