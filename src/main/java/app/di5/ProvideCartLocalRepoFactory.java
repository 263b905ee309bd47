/*
 * Produces a LoyaltyPointsViewModel rather than a local repository. get() resolves the
 * application, scheduler, LoyaltyPointsApi and shared preferences and hands them to
 * ServiceModule.provideCartLocalRepo. That method passes them unchanged and in the same order to a
 * new LoyaltyPointsViewModel, so every call yields a separate instance.
 */
package app.di5;

import android.app.Application;

import app.cart2.LoyaltyPointsViewModel;
import app.loyalty.api2.LoyaltyPointsApi;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCartLocalRepoFactory implements Factory<LoyaltyPointsViewModel> {
    private final ServiceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Although named baseUtilsProvider, this supplies the SchedulerProvider; utilsProvider
     * supplies the shared preferences.
     */
    private final Provider<SchedulerProvider> baseUtilsProvider;

    /**
     * Supplies the LoyaltyPointsApi, the type that ProvideCartHttpApiFactory builds from Retrofit.
     */
    private final Provider<LoyaltyPointsApi> httpApiProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    public ProvideCartLocalRepoFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<LoyaltyPointsApi> httpApiProvider, Provider<BaseSharedPreferences> utilsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.baseUtilsProvider = baseUtilsProvider;
        this.httpApiProvider = httpApiProvider;
        this.utilsProvider = utilsProvider;
    }

    public static LoyaltyPointsViewModel provide(ServiceModule instance, Application application,
                                          SchedulerProvider scheduler, LoyaltyPointsApi loyaltyPointsApi,
                                          BaseSharedPreferences sharedPreferences) {
        // The parameters mirror provideCartLocalRepo exactly; a null result ends in a
        // NullPointerException rather than a null view model.
        return Preconditions.checkNotNullFromProvides(instance.provideCartLocalRepo(application, scheduler, loyaltyPointsApi, sharedPreferences));
    }

    public static ProvideCartLocalRepoFactory create(ServiceModule module,
                                                     Provider<Application> applicationProvider,
                                                     Provider<SchedulerProvider> baseUtilsProvider,
                                                     Provider<LoyaltyPointsApi> httpApiProvider,
                                                     Provider<BaseSharedPreferences> utilsProvider) {
        return new ProvideCartLocalRepoFactory(module, applicationProvider, baseUtilsProvider, httpApiProvider, utilsProvider);
    }

    @Override
    public LoyaltyPointsViewModel get() {
        // The arguments resolve left to right, so the api is fetched before the preferences.
        return provide(module, applicationProvider.get(), baseUtilsProvider.get(),
                httpApiProvider.get(), utilsProvider.get());
    }
}
