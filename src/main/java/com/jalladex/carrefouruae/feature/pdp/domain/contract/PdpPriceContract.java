package com.jalladex.carrefouruae.feature.pdp.domain.contract;

import com.jalladex.persistence.data.product.contract.PriceContract;
import com.jalladex.persistence.data.product.contract.SharePriceContract;

/**
 * The product page's price: the values as the API formats them, for one unit and for the minimum
 * buying quantity of a product sold by weight, with the old value when there is a discount.
 */
public interface PdpPriceContract extends PriceContract, SharePriceContract {

    String getPriceValue();

    String getOldPriceValue();

    String getMinBuyingValue();

    String getMinBuyingOldValue();

    boolean hasMinBuyingDiscountValue();
}
