package com.jalladex.persistence.data.product.contract;

/**
 * A price that carries a loyalty ("share") discount: the discounted value for one unit and for the
 * minimum buying quantity of a product sold by weight.
 */
public interface SharePriceContract {

    String getLoyaltyDiscount();

    String getMinBuyingLoyaltyDiscount();

    boolean hasLoyaltyDiscount();
}
