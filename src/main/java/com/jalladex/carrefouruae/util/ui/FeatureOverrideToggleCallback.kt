/*
 * Stores a switch value under name, then writes it into the field of the activity's fieldMap entry
 * for name, on that entry's fieldRootObj; a null map, entry or field skips only that write.
 */
package com.jalladex.carrefouruae.util.ui

import kotlin.jvm.internal.Lambda

internal class FeatureOverrideToggleCallback(
    private val _featuresMap: MutableMap<String, Boolean>,
    private val name: String,
    private val activity: FeatureTestActivity,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        _featuresMap.put(name, isChecked)
        activity.fieldMap?.get(name)?.apply {
            field?.set(fieldRootObj, isChecked)
        }
    }
}
