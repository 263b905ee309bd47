/*
 * Produces a GuestAccessTokenViewModel from four resolved dependencies: the application, the
 * scheduler, shared preferences and the OAuthTokenApi. ServiceModule.provideCartSync forwards them
 * in that order to the view model constructor, so each get() creates a new view model.
 */
package app.di5;

import android.app.Application;

import api.OAuthTokenApi;

import app.checkout.GuestAccessTokenViewModel;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCartSyncFactory implements Factory<GuestAccessTokenViewModel> {
    private final ServiceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Supplies the SchedulerProvider; utilsProvider supplies the shared preferences.
     */
    private final Provider<SchedulerProvider> baseUtilsProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    /**
     * Named for sync, but it holds the OAuthTokenApi provider, whose value is passed last as
     * tokenApi.
     */
    private final Provider<OAuthTokenApi> syncProvider;

    public ProvideCartSyncFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<BaseSharedPreferences> utilsProvider, Provider<OAuthTokenApi> syncProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.baseUtilsProvider = baseUtilsProvider;
        this.utilsProvider = utilsProvider;
        this.syncProvider = syncProvider;
    }

    public static GuestAccessTokenViewModel provide(ServiceModule instance, Application application,
                                             SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences, OAuthTokenApi tokenApi) {
        // The token api is the final argument both here and in the module method; a null view
        // model triggers a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCartSync(application, scheduler, sharedPreferences, tokenApi));
    }

    public static ProvideCartSyncFactory create(ServiceModule module,
                                                    Provider<Application> applicationProvider,
                                                    Provider<SchedulerProvider> baseUtilsProvider,
                                                    Provider<BaseSharedPreferences> utilsProvider,
                                                    Provider<OAuthTokenApi> syncProvider) {
        return new ProvideCartSyncFactory(module, applicationProvider, baseUtilsProvider,
                utilsProvider, syncProvider);
    }

    @Override
    public GuestAccessTokenViewModel get() {
        // The providers are resolved left to right on every call, and the factory retains no
        // instance.
        return provide(module, applicationProvider.get(), baseUtilsProvider.get(),
                utilsProvider.get(), syncProvider.get());
    }
}
