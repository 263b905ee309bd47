/*
 * Holds the construction logic that the factories in this package delegate to. Each of the four
 * package-private create methods turns the injected Retrofit into an implementation of one API
 * interface through retrofit.create. createRepository combines those APIs with application-level
 * objects into a ProductDetailViewModel.
 */
package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import api.TokenService;
import api.NotifyMeApi;
import api.ProductServiceApi;
import com.cysanex.base.feature.address.remote.LoyaltyApi;
import app.network.api.LoyaltyShareApi;

import retrofit2.Retrofit;

import sponsor.ProductDetailViewModel;

public class RepositoryModule {

    /**
     * Returns a new ProductDetailViewModel on each call and keeps no reference to it. Arguments
     * are forwarded in the order they arrive.
     */
    public ProductDetailViewModel createRepository(Application application,
                                                   SchedulerProvider schedulerProvider,
                                                   TokenService authApi,
                                                   LoyaltyApi loyaltyApi,
                                                   ProductServiceApi productServiceApi,
                                                   NotifyMeApi notifyMeApi,
                                                   BaseSharedPreferences preferences,
                                                   LoyaltyShareApi loyaltyShareApi) {
        return new ProductDetailViewModel(application, schedulerProvider, authApi, loyaltyApi, productServiceApi, notifyMeApi,preferences,loyaltyShareApi);
    }

    /**
     * Package-private, so only code in app.di.modules, such as AuthServiceFactory, can call it.
     */
    TokenService createAuthService(Retrofit retrofit) {
        return retrofit.create(TokenService.class);
    }

    LoyaltyApi createLoyaltyService(Retrofit retrofit) {
        return retrofit.create(LoyaltyApi.class);
    }

    ProductServiceApi createOrderService(Retrofit retrofit) {
        return retrofit.create(ProductServiceApi.class);
    }

    LoyaltyShareApi createCardService(Retrofit retrofit) {
        return retrofit.create(LoyaltyShareApi.class);
    }
}
