package com.jalladex.carrefouruae.feature.pdp.domain.contract;

/**
 * One value of a classification feature, e.g. "100 kcal" or "Energy:100 kcal".
 */
public interface ClassificationFeatureValueContract {

    String getClassificationFeatureValue();
}
