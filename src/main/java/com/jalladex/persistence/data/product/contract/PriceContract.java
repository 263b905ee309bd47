package com.jalladex.persistence.data.product.contract;

import android.content.Context;
import android.os.Parcelable;

/**
 * A product's price as the tiles and the cart show it: the current and the old value, the discount
 * (absolute or percentage) and its end date, and the currency.
 */
public interface PriceContract extends Parcelable {

    double getValue();

    double getOldValue();

    boolean getHasOldValue();

    double getAbsoluteDiscount();

    double getDiscountPercentage();

    /**
     * The discount as the badge shows it, e.g. "20% off" or "AED 5 off".
     */
    String getDiscountValue(Context context);

    double discountValueForAnalytics();

    String getFormattedPrice();

    String getFormattedCurrency();

    String getFormattedPromotionEndDate();

    String getCurrency();

    String getCurrencyName();

    boolean isMarketPlaceValue();

    boolean isBiggerThanThousand(double price);
}
