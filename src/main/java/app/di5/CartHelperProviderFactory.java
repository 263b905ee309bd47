/*
 * Supplies a CartViewModel. get() resolves five dependencies and passes them to
 * ServiceModule.provideCartHelper, which hands them to the view model constructor in the same
 * order, so each call produces a new view model. Each Provider is asked again on every get().
 * Whether the dependencies are shared therefore depends on how those providers are scoped, because
 * the factory caches nothing itself. The static provide and create methods let callers skip the
 * factory instance or build it directly.
 */
package app.di5;

import android.app.Application;

import app.cart2.CartViewModel;
import app.network.CartServiceRetrofitApi;

import cart2.CartService;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartHelperProviderFactory implements Factory<CartViewModel> {
    private final ServiceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Although named baseUtilsProvider, this field supplies the SchedulerProvider; utilsProvider
     * below supplies the shared preferences.
     */
    private final Provider<SchedulerProvider> baseUtilsProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    private final Provider<CartServiceRetrofitApi> apiProvider;

    /**
     * Named for a session, but it holds the CartService provider, whose value is passed last as
     * sessionManager.
     */
    private final Provider<CartService> sessionProvider;

    public CartHelperProviderFactory(ServiceModule module, Provider<Application> applicationProvider,
                                     Provider<SchedulerProvider> baseUtilsProvider, Provider<BaseSharedPreferences> utilsProvider,
                                     Provider<CartServiceRetrofitApi> apiProvider, Provider<CartService> sessionProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.baseUtilsProvider = baseUtilsProvider;
        this.utilsProvider = utilsProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
    }

    public static CartViewModel provide(ServiceModule instance, Application application,
                                        SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences,
                                        CartServiceRetrofitApi retrofitApi, CartService sessionManager) {
        // The argument order must match provideCartHelper's parameters: application, scheduler,
        // preferences, REST api, cart service. A null view model fails here with a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCartHelper(application, scheduler,
                sharedPreferences, retrofitApi, sessionManager));
    }

    public static CartHelperProviderFactory create(ServiceModule module,
                                                      Provider<Application> applicationProvider,
                                                      Provider<SchedulerProvider> baseUtilsProvider,
                                                      Provider<BaseSharedPreferences> utilsProvider,
                                                      Provider<CartServiceRetrofitApi> apiProvider,
                                                      Provider<CartService> sessionProvider) {
        return new CartHelperProviderFactory(module, applicationProvider, baseUtilsProvider,
                utilsProvider, apiProvider, sessionProvider);
    }

    @Override
    public CartViewModel get() {
        // Java evaluates these Provider.get() calls left to right, so any side effects of building
        // the dependencies happen in parameter order.
        return provide(module, applicationProvider.get(), baseUtilsProvider.get(),
                utilsProvider.get(), apiProvider.get(), sessionProvider.get());
    }
}
