/*
 * Assembles a CartViewModel from eight dependencies: the Application, a SchedulerProvider, shared
 * preferences, the OAuth token and cart tracking APIs, the CartServiceRetrofitApi, a CartService
 * and a CartServiceApi. Each is held as a Provider. get() resolves all of them and passes the
 * values, together with ServiceModule, to the static provide, which calls provideCartViewModel.
 * Two of these inputs have the types that ClientServiceFactory and ApiServiceFactory supply.
 */
package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import app.cart.CartViewModel;
import api.OAuthTokenApi;
import cart.service.CartServiceApi;
import cart.tracking.CartTrackingApi;
import cart2.CartService;
import app.network.CartServiceRetrofitApi;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CoreModuleFactory implements Factory<CartViewModel> {
    /**
     * This module does the actual construction through provideCartViewModel. It is held directly,
     * not through a Provider.
     */
    private final ServiceModule serviceModule;

    private final Provider<Application> applicationProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<BaseSharedPreferences> preferencesProvider;

    private final Provider<OAuthTokenApi> oAuthTokenApiProvider;

    private final Provider<CartTrackingApi> cartTrackingApiProvider;

    /**
     * Named as a data source but typed as the Retrofit cart API; its value goes into the
     * cartDataSource parameter of provide.
     */
    private final Provider<CartServiceRetrofitApi> cartDataSourceProvider;

    private final Provider<CartService> cartServiceProvider;

    private final Provider<CartServiceApi> cartServiceApiProvider;

    /**
     * Stores the module and the eight providers without calling any of them, so building the
     * factory never triggers construction of a dependency.
     */
    public CoreModuleFactory(ServiceModule serviceModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<OAuthTokenApi> oAuthTokenApiProvider, Provider<CartTrackingApi> cartTrackingApiProvider, Provider<CartServiceRetrofitApi> cartDataSourceProvider, Provider<CartService> cartServiceProvider, Provider<CartServiceApi> cartServiceApiProvider) {
        this.serviceModule = serviceModule;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.preferencesProvider = preferencesProvider;
        this.oAuthTokenApiProvider = oAuthTokenApiProvider;
        this.cartTrackingApiProvider = cartTrackingApiProvider;
        this.cartDataSourceProvider = cartDataSourceProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.cartServiceApiProvider = cartServiceApiProvider;
    }

    @Override
    public CartViewModel get() {
        // Every provider is resolved on each call, in the same order as provide's parameters. Each
        // get() therefore fetches all eight dependencies again before the module is called.
        return provide(serviceModule, applicationProvider.get(), schedulerProviderProvider.get(), preferencesProvider.get(), oAuthTokenApiProvider.get(), cartTrackingApiProvider.get(), cartDataSourceProvider.get(), cartServiceProvider.get(), cartServiceApiProvider.get());
    }

    /**
     * Static form for callers that already hold every dependency. The module's result passes
     * through Preconditions.checkNotNull before it is returned.
     */
    public static CartViewModel provide(ServiceModule serviceModule, Application application, SchedulerProvider schedulerProvider, BaseSharedPreferences preferences, OAuthTokenApi oAuthTokenApi, CartTrackingApi cartTrackingApi, CartServiceRetrofitApi cartDataSource, CartService cartService, CartServiceApi cartServiceApi) {
        return Preconditions.checkNotNull(serviceModule.provideCartViewModel(application, schedulerProvider, preferences, oAuthTokenApi, cartTrackingApi, cartDataSource, cartService, cartServiceApi));
    }

    /**
     * Static entry point equivalent to calling the constructor with the same arguments.
     */
    public static CoreModuleFactory create(ServiceModule serviceModule, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<BaseSharedPreferences> preferencesProvider, Provider<OAuthTokenApi> oAuthTokenApiProvider, Provider<CartTrackingApi> cartTrackingApiProvider, Provider<CartServiceRetrofitApi> cartDataSourceProvider, Provider<CartService> cartServiceProvider, Provider<CartServiceApi> cartServiceApiProvider) {
        return new CoreModuleFactory(serviceModule, applicationProvider, schedulerProviderProvider, preferencesProvider, oAuthTokenApiProvider, cartTrackingApiProvider, cartDataSourceProvider, cartServiceProvider, cartServiceApiProvider);
    }
}
