/*
 * Holds a single live-literal Int getter that checks the flag, then uses its cache and only then
 * liveLiteral, like the other literal objects in this package.
 */
package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * Holds the SelectorContentImpl default of 8. liveLiteral is called only on the first read while isLiveLiteralsEnabled
 * is true, and never while it is false.
 */
object SelectorContentImplLiterals {
    private var `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`: Int =
        8 // default value

    private var `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue`: State<Int>? =
        null

    val value: Int
        get() {
            // The flag is read on every call, so switching it changes which branch the next read
            // takes.
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue`
                // Takes the cached State when present. Only a null cache leads to liveLiteral,
                // whose State is stored before its value is read.
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorContentImpl",
                            `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`,
                        ).also {
                            `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                // Returns the field, 8 as declared.
                `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`
            }
        }
}
