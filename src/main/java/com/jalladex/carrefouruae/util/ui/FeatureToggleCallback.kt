/*
 * Stores a switch value under name in the main map, then removes name from the activity's pending
 * override list when switched on and adds it when switched off; if that list is null, only the map
 * is updated.
 */
package com.jalladex.carrefouruae.util.ui

import kotlin.jvm.internal.Lambda

internal class FeatureToggleCallback(
    private val _featuresMap: MutableMap<String, Boolean>,
    private val name: String,
    private val activity: FeatureTestActivity,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        _featuresMap.put(name, isChecked)
        if (isChecked) {
            activity._overridePendingList?.remove(name)
        } else {
            activity._overridePendingList?.add(name)
        }
    }
}
