package app.di.modules;

import api.OAuthTokenApi;
import cart.tracking.CartTrackingApi;

import retrofit2.Retrofit;

/**
 * The cart tracking and guest token APIs, for ApiServiceFactory and ClientServiceFactory.
 */
public class ServiceModule {

    CartTrackingApi provideCartTrackingApi(Retrofit retrofit) {
        return retrofit.create(CartTrackingApi.class);
    }

    OAuthTokenApi provideOAuthTokenApi(Retrofit retrofit) {
        return retrofit.create(OAuthTokenApi.class);
    }
}
