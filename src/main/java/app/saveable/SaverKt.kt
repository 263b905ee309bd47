/*
 * createSaver turns two lambdas into a Saver. autoSaver passes values through unchanged both ways,
 * and getAutoSaver returns that single shared instance, unchecked-cast to any T, so no conversion
 * happens.
 */
package app.saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

private val autoSaver: Saver<Any, Any> = createSaver({ _, v -> v }, { it })

internal fun <Original, Saveable : Any> createSaver(
    saveFn: (SaverScope, Original) -> Saveable?,
    restoreFn: (Saveable) -> Original?
) = object : Saver<Original, Saveable> {
    override fun SaverScope.save(value: Original): Saveable? = saveFn(this, value)
    override fun restore(value: Saveable): Original? = restoreFn(value)
}

fun <T> getAutoSaver(): Saver<T, Any> {
    @Suppress("UNCHECKED_CAST")
    var res = autoSaver as Saver<T, Any>

    return res;
}
