/*
 * Dagger member injector that fills ten fields of a CheckoutOrderActivity after the activity has
 * been created. The constructor only stores one Provider per dependency. injectMembers calls get()
 * on each provider in a fixed order and passes the result to the matching static inject method,
 * which writes the field directly. The static methods can also set a single field without building
 * the whole injector. The fields are assigned directly, so CheckoutOrderActivity must keep them
 * non-private and reachable from this package.
 */
package com.jalladex.carrefouruae.feature.checkout.order.view.activity;

import app.checkout.cart.OptimizedCartViewModel;
import app.checkout.cart.PlaceOrderViewModel;

import analytics.CheckoutEventListener;
import analytics.events.EventTracker;

import app.cart2.CartViewModel2;
import app.cart2.LoyaltyPointsViewModel;

import contentcards.OrderTrackingHelper;

import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel;
import com.cysanex.base.feature.criteo.AdtechViewModel;
import com.cysanex.base.utils.BaseSharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckoutOrderActivityInjector implements MembersInjector<CheckoutOrderActivity> {
    private final Provider<AdtechViewModel> adtechViewModelProvider;
    private final Provider<OrderTrackingHelper> orderTrackingHelperProvider;
    /**
     * Each provider is paired with an activity field by name, not by type. For example,
     * cartRepositoryProvider yields a CartViewModel2 that is stored in the activity's
     * cartRepository field, and navigationHelperProvider yields a CheckoutEventListener.
     */
    private final Provider<CartViewModel2> cartRepositoryProvider;
    private final Provider<CheckoutEventListener> navigationHelperProvider;
    private final Provider<PlaceOrderViewModel> orderHelperProvider;
    private final Provider<EventTracker> analyticsTrackerProvider;
    private final Provider<LoyaltyPointsViewModel> loyaltyRepositoryProvider;
    private final Provider<ProductQuantityViewModel> productQuantityViewModelProvider;
    private final Provider<BaseSharedPreferences> appConfigProvider;
    private final Provider<OptimizedCartViewModel> shipmentHelperProvider;

    /**
     * Only stores the providers and calls get() on none of them, so no dependency is created until
     * injectMembers runs.
     */
    public CheckoutOrderActivityInjector(Provider<AdtechViewModel> adtechViewModelProvider,
            Provider<OrderTrackingHelper> orderTrackingHelperProvider, Provider<CartViewModel2> cartRepositoryProvider,
            Provider<CheckoutEventListener> navigationHelperProvider, Provider<PlaceOrderViewModel> orderHelperProvider,
            Provider<EventTracker> analyticsTrackerProvider, Provider<LoyaltyPointsViewModel> loyaltyRepositoryProvider,
            Provider<ProductQuantityViewModel> productQuantityViewModelProvider, Provider<BaseSharedPreferences> appConfigProvider,
            Provider<OptimizedCartViewModel> shipmentHelperProvider) {
        this.adtechViewModelProvider = adtechViewModelProvider;
        this.orderTrackingHelperProvider = orderTrackingHelperProvider;
        this.cartRepositoryProvider = cartRepositoryProvider;
        this.navigationHelperProvider = navigationHelperProvider;
        this.orderHelperProvider = orderHelperProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.loyaltyRepositoryProvider = loyaltyRepositoryProvider;
        this.productQuantityViewModelProvider = productQuantityViewModelProvider;
        this.appConfigProvider = appConfigProvider;
        this.shipmentHelperProvider = shipmentHelperProvider;
    }

    @Override
    public void injectMembers(CheckoutOrderActivity instance) {
        // Each provider's get() is called once per injectMembers call. Whether that returns a
        // shared or a fresh instance depends on how the provider is bound. The assignments run in
        // sequence, so if one get() throws, the fields after it stay unset.
        injectAdtechViewModel(instance, adtechViewModelProvider.get());
        injectOrderTrackingHelper(instance, orderTrackingHelperProvider.get());
        injectCartRepository(instance, cartRepositoryProvider.get());
        injectNavigationHelper(instance, navigationHelperProvider.get());
        injectOrderHelper(instance, orderHelperProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectLoyaltyRepository(instance, loyaltyRepositoryProvider.get());
        injectProductQuantityViewModel(instance, productQuantityViewModelProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
        injectShipmentHelper(instance, shipmentHelperProvider.get());
    }

    /**
     * Plain assignment with no null check, so passing null leaves the activity field null. The
     * other static inject methods below behave the same way.
     */
    public static void injectAdtechViewModel(CheckoutOrderActivity instance, AdtechViewModel adtechViewModel) {
        instance.adtechViewModel = adtechViewModel;
    }

    public static void injectOrderTrackingHelper(CheckoutOrderActivity instance, OrderTrackingHelper orderTrackingHelper) {
        instance.orderTrackingHelper = orderTrackingHelper;
    }

    public static void injectCartRepository(CheckoutOrderActivity instance, CartViewModel2 cartRepository) {
        instance.cartRepository = cartRepository;
    }

    public static void injectNavigationHelper(CheckoutOrderActivity instance, CheckoutEventListener navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }

    public static void injectOrderHelper(CheckoutOrderActivity instance, PlaceOrderViewModel orderHelper) {
        instance.orderHelper = orderHelper;
    }

    public static void injectAnalyticsTracker(CheckoutOrderActivity instance, EventTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectLoyaltyRepository(CheckoutOrderActivity instance, LoyaltyPointsViewModel loyaltyRepository) {
        instance.loyaltyRepository = loyaltyRepository;
    }

    public static void injectProductQuantityViewModel(CheckoutOrderActivity instance, ProductQuantityViewModel productQuantityViewModel) {
        instance.productQuantityViewModel = productQuantityViewModel;
    }

    public static void injectAppConfig(CheckoutOrderActivity instance, BaseSharedPreferences appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectShipmentHelper(CheckoutOrderActivity instance, OptimizedCartViewModel shipmentHelper) {
        instance.shipmentHelper = shipmentHelper;
    }
}
