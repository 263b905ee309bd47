/*
 * Holds the construction logic that the factories in this package call. The methods that take only
 * a Retrofit ask it to create implementations of api interfaces: cart REST, CMS category, loyalty
 * points, product and shipment. The other methods construct a new view model or tracker from their
 * arguments each time they run. No method keeps state or caches a result, so reuse across calls is
 * decided entirely by the callers. Every method is package-private, so only code in app.di5 can
 * call it.
 */
package app.di5;

import android.app.Application;
import android.content.Context;

import api.OAuthTokenApi;

import app.analytics.replacement.ReplacementAnalytics;
import app.analytics.replacement.ReplacementAnalyticsTracker;
import app.analytics3.AreaLocationProvider;
import app.cart2.AppComponentImpl;
import app.cart2.CartViewModel;
import app.cart2.CartViewModel2;
import app.cart2.LoyaltyPointsViewModel;
import app.checkout.CartMergeViewModel;
import app.checkout.GuestAccessTokenViewModel;
import app.checkout.cart.OptimizedCartViewModel;
import app.checkout.viewmodel.PaymentCardsViewModel;
import app.loyalty.api2.LoyaltyPointsApi;
import app.network.CartServiceRetrofitApi;
import app.network.ProductApi;
import app.network.ShipmentApi;
import app.service.CmsCategoryService;

import cart.service.CartServiceApi;
import cart2.CartService;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import retrofit2.Retrofit;

public class ServiceModule {

    CartViewModel provideCartHelper(Application application, SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences, CartServiceRetrofitApi retrofitApi, CartService sessionManager) {
        return new CartViewModel(application, scheduler, sharedPreferences, retrofitApi, sessionManager);
    }

    CartServiceRetrofitApi provideCartService(Retrofit retrofit) {
        // Retrofit.create builds a proxy implementation of the interface from its annotations; the
        // object is reused only if the caller keeps it.
        return retrofit.create(CartServiceRetrofitApi.class);
    }

    /**
     * Needs only the application; StorageProviderFactory is its caller.
     */
    PaymentCardsViewModel provideStorage(Application application) {
        return new PaymentCardsViewModel(application);
    }

    CmsCategoryService provideWishlistApi(Retrofit retrofit) {
        return retrofit.create(CmsCategoryService.class);
    }

    CartMergeViewModel provideCartManager(Application application, SchedulerProvider scheduler, ProductApi productApi, CartServiceRetrofitApi retrofitApi, BaseSharedPreferences sharedPreferences, AreaLocationProvider locationProvider, CartService sessionManager) {
        // The constructor receives its arguments in this order: application, scheduler, REST api,
        // preferences, location provider, cart service.
        return new CartMergeViewModel(application, scheduler, retrofitApi, sharedPreferences, locationProvider, sessionManager);
    }

    GuestAccessTokenViewModel provideCartSync(Application application, SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences, OAuthTokenApi tokenApi) {

        // Forwards all four arguments unchanged and in order.
        return new GuestAccessTokenViewModel(application, scheduler, sharedPreferences, tokenApi);
    }

    LoyaltyPointsApi provideCartHttpApi(Retrofit retrofit) {
        return retrofit.create(LoyaltyPointsApi.class);
    }

    LoyaltyPointsViewModel provideCartLocalRepo(Application application, SchedulerProvider scheduler, LoyaltyPointsApi loyaltyPointsApi, BaseSharedPreferences sharedPreferences) {

        // In this constructor call the api comes before the preferences.
        return new LoyaltyPointsViewModel(application, scheduler, loyaltyPointsApi, sharedPreferences);
    }

    ProductApi provideProductApi(Retrofit retrofit) {
        return retrofit.create(ProductApi.class);
    }

    CartViewModel2 provideCartUseCase(Application context, SchedulerProvider scheduler, ProductApi productApi, CartServiceRetrofitApi cartServiceRestApi, BaseSharedPreferences sharedPreferences, AreaLocationProvider areaLocationProvider, CartService sessionManager, CartServiceApi cartServiceApi) {
        // The constructor receives the preferences before the cart REST api, the reverse of this
        // method's parameter order. Keep this in mind when changing either signature.
        return new CartViewModel2(context, scheduler, productApi, sharedPreferences, cartServiceRestApi, areaLocationProvider, sessionManager, cartServiceApi);
    }

    ReplacementAnalytics provideAuth(Context context) {
        // Declared to return the ReplacementAnalytics interface, but it always returns a
        // ReplacementAnalyticsTracker, built from a Context rather than an Application.
        return new ReplacementAnalyticsTracker(context);
    }

    ShipmentApi provideCheckoutApi(Retrofit retrofit) {
        return retrofit.create(ShipmentApi.class);
    }

    OptimizedCartViewModel provideAddressRepo(Application application, SchedulerProvider scheduler, ShipmentApi shipmentApi, BaseSharedPreferences sharedPreferences) {
        // The shipment api is forwarded before the preferences.
        return new OptimizedCartViewModel(application, scheduler, shipmentApi, sharedPreferences);
    }

    AppComponentImpl provideOrderRepo(Application application, SchedulerProvider scheduler, BaseSharedPreferences sharedPreferences, CartServiceRetrofitApi retrofitApi) {
        // The cart REST api comes last, after the preferences.
        return new AppComponentImpl(application, scheduler, sharedPreferences, retrofitApi);
    }
}
