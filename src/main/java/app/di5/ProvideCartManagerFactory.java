/*
 * Produces a CartMergeViewModel. get() resolves seven dependencies from their providers and routes
 * them through the static provide method to ServiceModule.provideCartManager. That method builds a
 * new CartMergeViewModel from the application, scheduler, cart REST api, shared preferences, area
 * location provider and CartService. Because the module method calls a constructor, each get()
 * creates a distinct view model. Whether the dependencies themselves are shared depends on how
 * their providers are scoped.
 */
package app.di5;

import android.app.Application;

import app.analytics3.AreaLocationProvider;
import app.checkout.CartMergeViewModel;
import app.network.CartServiceRetrofitApi;
import app.network.ProductApi;

import cart2.CartService;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideCartManagerFactory implements Factory<CartMergeViewModel> {
    private final ServiceModule module;

    private final Provider<Application> applicationProvider;

    /**
     * Supplies the SchedulerProvider, despite its name.
     */
    private final Provider<SchedulerProvider> baseUtilsProvider;

    private final Provider<ProductApi> productApiProvider;

    /**
     * Supplies the CartServiceRetrofitApi, the same type that ApiProviderFactory creates via
     * Retrofit.
     */
    private final Provider<CartServiceRetrofitApi> apiProvider;

    private final Provider<BaseSharedPreferences> utilsProvider;

    /**
     * Named for a locale, but it supplies the AreaLocationProvider, which is passed as
     * locationProvider.
     */
    private final Provider<AreaLocationProvider> localeProvider;

    /**
     * Supplies the CartService, which is passed last as sessionManager.
     */
    private final Provider<CartService> sessionProvider;

    public ProvideCartManagerFactory(ServiceModule module, Provider<Application> applicationProvider, Provider<SchedulerProvider> baseUtilsProvider, Provider<ProductApi> productApiProvider, Provider<CartServiceRetrofitApi> apiProvider, Provider<BaseSharedPreferences> utilsProvider, Provider<AreaLocationProvider> localeProvider, Provider<CartService> sessionProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.baseUtilsProvider = baseUtilsProvider;
        this.productApiProvider = productApiProvider;
        this.apiProvider = apiProvider;
        this.utilsProvider = utilsProvider;
        this.localeProvider = localeProvider;
        this.sessionProvider = sessionProvider;
    }

    public static CartMergeViewModel provide(ServiceModule instance, Application application,
                                        SchedulerProvider scheduler, ProductApi productApi,
                                        CartServiceRetrofitApi retrofitApi,
                                        BaseSharedPreferences sharedPreferences, AreaLocationProvider locationProvider,
                                        CartService sessionManager) {
        // The module method takes the dependencies in exactly this order. ProductApi and
        // CartServiceRetrofitApi are different types, so swapping them fails at compile time
        // rather than at runtime.
        return Preconditions.checkNotNullFromProvides(instance.provideCartManager(application, scheduler, productApi,
                retrofitApi, sharedPreferences, locationProvider, sessionManager));
    }

    public static ProvideCartManagerFactory create(ServiceModule module,
                                                     Provider<Application> applicationProvider,
                                                     Provider<SchedulerProvider> baseUtilsProvider,
                                                     Provider<ProductApi> productApiProvider,
                                                     Provider<CartServiceRetrofitApi> apiProvider,
                                                     Provider<BaseSharedPreferences> utilsProvider,
                                                     Provider<AreaLocationProvider> localeProvider,
                                                     Provider<CartService> sessionProvider) {
        return new ProvideCartManagerFactory(module, applicationProvider, baseUtilsProvider,
                productApiProvider, apiProvider, utilsProvider, localeProvider, sessionProvider);
    }

    @Override
    public CartMergeViewModel get() {
        // All seven Provider.get() calls run left to right before provide runs, so an exception
        // from any one of them stops construction.
        return provide(module, applicationProvider.get(), baseUtilsProvider.get(),
                productApiProvider.get(), apiProvider.get(), utilsProvider.get(),
                localeProvider.get(), sessionProvider.get());
    }
}
