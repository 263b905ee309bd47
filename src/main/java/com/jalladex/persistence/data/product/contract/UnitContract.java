package com.jalladex.persistence.data.product.contract;

/**
 * One step of a product's quantity picker: the whole quantity and the text shown for it (a weight
 * such as "0.75" for products sold by weight).
 */
public interface UnitContract {

    int getQuantity();

    String getUnitValue();
}
