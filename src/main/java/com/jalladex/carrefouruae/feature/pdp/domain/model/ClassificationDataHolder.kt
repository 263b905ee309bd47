package com.jalladex.carrefouruae.feature.pdp.domain.model

/**
 * One row of a product's technical details or nutrition facts: the group it opens (null for the
 * rows after a group's first), the feature's label and its value.
 */
data class ClassificationDataHolder(
    val groupLabel: String?,
    val keyLabel: String?,
    val valueLabel: String?
)
