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

/**
 * Static setters for CheckoutOrderActivity. Each one only assigns a single field, so the call
 * order does not matter and a null argument is stored as given.
 */
public final class CheckoutOrderActivityInjector implements MembersInjector<CheckoutOrderActivity> {
    public static void injectAdtechViewModel(CheckoutOrderActivity instance, AdtechViewModel adtechViewModel) {
        instance.adtechViewModel = adtechViewModel;
    }

    public static void injectOrderTrackingHelper(CheckoutOrderActivity instance, OrderTrackingHelper orderTrackingHelper) {
        instance.orderTrackingHelper = orderTrackingHelper;
    }

    /**
     * The field name cartRepository does not match its CartViewModel2 type. If you rename it,
     * change both this setter and the activity field.
     */
    public static void injectCartRepository(CheckoutOrderActivity instance, CartViewModel2 cartRepository) {
        instance.cartRepository = cartRepository;
    }

    /**
     * navigationHelper holds a CheckoutEventListener, not a navigation type. The name and type are
     * kept as the activity declares them.
     */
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

    /**
     * shipmentHelper holds the OptimizedCartViewModel.
     */
    public static void injectShipmentHelper(CheckoutOrderActivity instance, OptimizedCartViewModel shipmentHelper) {
        instance.shipmentHelper = shipmentHelper;
    }
}
