/*
 * Builds the content of a lazy list: one item per name in toggles, drawn by FeatureItemRenderer,
 * then, only when the receiver activity's fieldMap is non-null, a FeatureListHeader item followed
 * by one OverrideItemRenderer item per name in overrideToggles. Each renderer gets its own map, so
 * main switches write to _featuresMap and override switches write to _overridesFeaturesMap.
 */
package com.jalladex.carrefouruae.util.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.internal.Lambda

fun FeatureTestActivity.FeatureListContent(
    toggles: List<String>,
    overrideToggles: List<String>,
    _featuresMap: MutableMap<String, Boolean>,
    _overridesFeaturesMap: MutableMap<String, Boolean>,
): Function1<LazyListScope, Unit> {
    return object : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
        override fun invoke(lazyColumn: LazyListScope) {
            // With a null key, items are identified by position; the content-type adapter yields
            // null for every index because NullKeyProvider ignores the name it is given.
            lazyColumn.items(
                count = toggles.size,
                key = null,
                contentType = ItemKeyAdapter(NullKeyProvider, toggles),
                itemContent = composableLambdaInstance(-632812321, true, FeatureItemRenderer(toggles, _featuresMap, this@FeatureListContent))
            )
            // fieldMap resolves on the receiver FeatureTestActivity, since the anonymous object
            // has no member of that name.
            if (fieldMap == null) {
                // Do nothing
            } else {
                lazyColumn.item(key = null, contentType = null, content = composableLambdaInstance(1324559927, true, FeatureListHeader(this@FeatureListContent)))
                lazyColumn.items(
                    count = overrideToggles.size,
                    key = null,
                    contentType = ItemContentTypeAdapter(NullContentTypeProvider, overrideToggles),
                    itemContent = composableLambdaInstance(-632812321, true, OverrideItemRenderer(overrideToggles, _overridesFeaturesMap, this@FeatureListContent))
                )
            }
        }
    }
}
