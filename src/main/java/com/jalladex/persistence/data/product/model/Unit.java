package com.jalladex.persistence.data.product.model;

import com.jalladex.persistence.data.product.contract.UnitContract;

/**
 * One selectable step of a product's quantity list, built by the product models: the quantity as a
 * whole number and the value shown for it.
 */
public class Unit implements UnitContract {

    private int quantity;

    private String unitValue;

    @Override
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }
}
