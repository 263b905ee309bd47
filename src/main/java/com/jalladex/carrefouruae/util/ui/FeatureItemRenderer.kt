/*
 * Draws one row of the main toggle list: it reads the name at a list position, looks it up in the
 * shared toggle map and, when the map holds a value, shows featureRow with a FeatureToggleCallback
 * bound to that same map and activity. Before drawing, it folds composer change checks for the
 * item scope and index into a dirty mask and skips the whole body when neither needs drawing.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import environment.featureRow
import kotlin.jvm.internal.Lambda

class FeatureItemRenderer(
    private val items: List<String>,
    private val _featuresMap: MutableMap<String, Boolean>,
    private val activity: FeatureTestActivity,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // When bits 0xe of changed are clear, the caller gave no verdict on itemScope, so
        // composer.changed decides, adding 4 if it changed and 2 if not; bits 0x70 work the same
        // way for index with 0x20 or 0x10.
        var dirty = changed
        if (changed and 0xe == 0) {
            dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
        }
        if (changed and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(index)) 0x20 else 0x10)
        }
        // Skipping needs the masked bits to equal 0x92: changed = 0x80 with both checks unchanged
        // gives 0x80 or 2 or 0x10 = 0x92, while a change puts 4 in place of 2 or 0x20 in place of
        // 0x10 and breaks the match.
        if (dirty and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            val name: String = items[index]
            composer.startReplaceableGroup(-215362208)
            val isEnable: Boolean? = _featuresMap[name]
            composer.startReplaceableGroup(-976777687)
            // A name with no entry in the map yields null, so the item draws nothing, and the two
            // groups opened above still close below.
            isEnable?.let {
                featureRow(
                    name = name,
                    isEnable = it,
                    callback = FeatureToggleCallback(
                        _featuresMap = _featuresMap,
                        name = name,
                        activity = activity
                    ),
                    composer,
                    (dirty and 0xe) shr 3 and 0xe
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
