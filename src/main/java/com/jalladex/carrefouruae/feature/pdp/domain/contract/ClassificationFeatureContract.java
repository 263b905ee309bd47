package com.jalladex.carrefouruae.feature.pdp.domain.contract;

import java.util.List;

/**
 * One feature of a classification, e.g. "Energy" or "Product Type", with its values.
 */
public interface ClassificationFeatureContract {

    String getCode();

    String getName();

    List<? extends ClassificationFeatureValueContract> getClassificationFeatureList();
}
