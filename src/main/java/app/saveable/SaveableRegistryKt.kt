/*
 * Supplies a static composition local for SaveableStateRegistry, null when none is provided, and a
 * factory building SaveableRegistryImpl from restored values and a save check.
 */
package app.saveable

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.staticCompositionLocalOf

private val defaultRegistry = staticCompositionLocalOf<SaveableStateRegistry?> { null }

internal fun createRegistry(
    restored: Map<String, List<Any?>>?,
    canBeSaved: (Any) -> Boolean
): SaveableStateRegistry = SaveableRegistryImpl(restored, canBeSaved)
fun getLocalRegistry(): ProvidableCompositionLocal<SaveableStateRegistry?> {
    return defaultRegistry
}
