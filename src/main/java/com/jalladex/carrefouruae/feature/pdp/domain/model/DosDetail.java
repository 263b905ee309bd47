package com.jalladex.carrefouruae.feature.pdp.domain.model;

import java.util.List;

/**
 * The delivery promises of a product's offers, one DosInfo each.
 */
public class DosDetail {

    private final List<DosInfo> deliveryPromises;

    public DosDetail(List<DosInfo> deliveryPromises) {
        this.deliveryPromises = deliveryPromises;
    }

    public List<DosInfo> getDeliveryPromises() {
        return deliveryPromises;
    }
}
