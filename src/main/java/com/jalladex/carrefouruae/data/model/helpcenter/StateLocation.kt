/*
 * Three states with ordinals in declared order: HOME 0, CATEGORY 1, SUBCATEGORY 2.
 */
package com.jalladex.carrefouruae.data.model.helpcenter

enum class StateLocation {
    HOME, CATEGORY, SUBCATEGORY
}
