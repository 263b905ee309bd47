/*
 * Produces a CartViewModel2 from eight dependencies, more than any other factory here. They are
 * the application, scheduler, ProductApi, cart REST api, shared preferences, area location
 * provider, CartService and CartServiceApi. get() resolves them all and routes them through the
 * static provide to ServiceModule.provideCartUseCase, which constructs a new CartViewModel2 on
 * each call.
 */
package app.di5;

import android.app.Application;

import app.analytics3.AreaLocationProvider;
import app.cart2.CartViewModel2;
import app.network.CartServiceRetrofitApi;
import app.network.ProductApi;

import cart.service.CartServiceApi;
import cart2.CartService;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCartUseCaseFactory implements Factory<CartViewModel2> {
    private final ServiceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Supplies the SchedulerProvider; utilsProvider supplies the shared preferences.
     */
    private final Provider<SchedulerProvider> baseUtilsProvider;

    private final Provider<ProductApi> productApiProvider;

    private final Provider<CartServiceRetrofitApi> apiProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    /**
     * Supplies the AreaLocationProvider, which is passed as areaLocationProvider.
     */
    private final Provider<AreaLocationProvider> localeProvider;

    /**
     * Supplies the CartService, which is passed as sessionManager.
     */
    private final Provider<CartService> sessionProvider;

    /**
     * Named for analytics, but it supplies the CartServiceApi, the last argument at every step of
     * this chain.
     */
    private final Provider<CartServiceApi> analyticsProvider;

    public ProvideCartUseCaseFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<ProductApi> productApiProvider, Provider<CartServiceRetrofitApi> apiProvider, Provider<BaseSharedPreferences> utilsProvider, Provider<AreaLocationProvider> localeProvider, Provider<CartService> sessionProvider, Provider<CartServiceApi> analyticsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.baseUtilsProvider = baseUtilsProvider;
        this.productApiProvider = productApiProvider;
        this.apiProvider = apiProvider;
        this.utilsProvider = utilsProvider;
        this.localeProvider = localeProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static CartViewModel2 provide(ServiceModule instance, Application application, SchedulerProvider scheduler, ProductApi productApi, CartServiceRetrofitApi cartServiceRestApi, BaseSharedPreferences sharedPreferences, AreaLocationProvider areaLocationProvider, CartService sessionManager, CartServiceApi cartServiceApi) {
        // This order follows the module method's signature. The module then hands the preferences
        // to the CartViewModel2 constructor before the REST api, so the constructor's order
        // differs from this one.
        return Preconditions.checkNotNullFromProvides(instance.provideCartUseCase(application, scheduler, productApi, cartServiceRestApi, sharedPreferences, areaLocationProvider, sessionManager, cartServiceApi));
    }

    public static ProvideCartUseCaseFactory create(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<ProductApi> productApiProvider, Provider<CartServiceRetrofitApi> apiProvider, Provider<BaseSharedPreferences> utilsProvider, Provider<AreaLocationProvider> localeProvider, Provider<CartService> sessionProvider, Provider<CartServiceApi> analyticsProvider) {
        return new ProvideCartUseCaseFactory(module, applicationProvider, baseUtilsProvider, productApiProvider, apiProvider, utilsProvider, localeProvider, sessionProvider, analyticsProvider);
    }

    @Override
    public CartViewModel2 get() {
        // All eight Provider.get() calls run left to right before provide, and this factory caches
        // no result.
        return provide(module, applicationProvider.get(), baseUtilsProvider.get(), productApiProvider.get(), apiProvider.get(), utilsProvider.get(), localeProvider.get(), sessionProvider.get(), analyticsProvider.get());
    }
}
