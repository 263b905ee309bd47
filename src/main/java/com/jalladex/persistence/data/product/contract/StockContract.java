package com.jalladex.persistence.data.product.contract;

import android.os.Parcelable;

/**
 * A product's stock: the status text ("instock", "outofstock", ...), the count on hand (null when the
 * API gave none) and the point of service it was read for.
 */
public interface StockContract extends Parcelable {

    String getStockLevelStatus();

    Integer getValue();

    int getStockLevel();

    String getProductPos();
}
