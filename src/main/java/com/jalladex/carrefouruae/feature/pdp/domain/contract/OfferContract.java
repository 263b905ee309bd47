package com.jalladex.carrefouruae.feature.pdp.domain.contract;

import com.jalladex.carrefouruae.feature.pdp.domain.model.Delivery;
import com.jalladex.carrefouruae.feature.pdp.domain.model.DeliveryFees;
import com.jalladex.carrefouruae.feature.pdp.domain.model.PurchaseIndicators;
import com.jalladex.carrefouruae.feature.pdp.domain.model.Store;

import java.util.List;

/**
 * A seller's offer as the product page's API gives it, beyond the main-offer fields: the shop id,
 * who delivers it, its delivery promises and fees, the stores it ships from, its purchase
 * indicators and the services sold with it.
 */
public interface OfferContract {

    String getShopId();

    String getDeliveredBy();

    String getDeliveryTimeDescription();

    Delivery getDeliveryInfo();

    DeliveryFees getDeliveryFees();

    List<? extends Store> getStores();

    PurchaseIndicators getPurchaseIndicators();

    List<? extends ServiceProductContract> getServiceProductList();
}
