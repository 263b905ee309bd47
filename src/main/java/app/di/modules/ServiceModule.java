/*
 * Makes the cart tracking and guest token endpoints from a Retrofit instance, and the cart view
 * model from them and the cart services passed in. The module holds no state, and each call builds
 * a new object.
 */
package app.di.modules;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import api.OAuthTokenApi;
import app.cart.CartViewModel;
import app.network.CartServiceRetrofitApi;
import cart.service.CartServiceApi;
import cart.tracking.CartTrackingApi;
import cart2.CartService;

import retrofit2.Retrofit;

/**
 * The cart tracking and guest token APIs and the cart view model built on them, for ApiServiceFactory,
 * ClientServiceFactory and CoreModuleFactory.
 */
public class ServiceModule {

    CartTrackingApi provideCartTrackingApi(Retrofit retrofit) {
        // The endpoint's base URL is whatever the given Retrofit carries.
        return retrofit.create(CartTrackingApi.class);
    }

    OAuthTokenApi provideOAuthTokenApi(Retrofit retrofit) {
        return retrofit.create(OAuthTokenApi.class);
    }

    CartViewModel provideCartViewModel(Application application, SchedulerProvider schedulerProvider,
                                       BaseSharedPreferences preferences, OAuthTokenApi oAuthTokenApi,
                                       CartTrackingApi cartTrackingApi, CartServiceRetrofitApi cartServiceRetrofitApi,
                                       CartService cartService, CartServiceApi cartServiceApi) {
        // The constructor expects cartServiceRetrofitApi fourth, ahead of the token and tracking
        // APIs. Keep this call's argument order in line with the constructor, not with this
        // method's parameter order.
        return new CartViewModel(application, schedulerProvider, preferences, cartServiceRetrofitApi, oAuthTokenApi,
                cartTrackingApi, cartService, cartServiceApi);
    }
}
