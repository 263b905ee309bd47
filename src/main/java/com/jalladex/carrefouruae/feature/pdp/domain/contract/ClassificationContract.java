package com.jalladex.carrefouruae.feature.pdp.domain.contract;

import java.util.List;

/**
 * One classification of a product's technical details (e.g. "consumable" for food, which feeds the
 * nutrition facts): its code, name and features.
 */
public interface ClassificationContract {

    String getCode();

    String getName();

    List<? extends ClassificationFeatureContract> getClassificationFeatureList();
}
