package app.ui.selector

import androidx.compose.runtime.v3_2
import d2.f_2

/**
 * Holds the SelectorContentImpl default of 8. f_2.b is called only on the first read while f_2.a()
 * is true, and never while it is false.
 */
object SelectorContentImplLiterals {
    private var `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`: Int =
        8 // default value

    private var `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue`: v3_2<Int>? =
        null

    val value: Int
        get() {
            return if (f_2.a()) {
                val tmp0 = `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue`
                val resolvedValue =
                    tmp0
                        ?: f_2.b(
                            "Int\$class-SelectorContentImpl",
                            `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`,
                        ).also {
                            `cached-Int$class-SelectorContentImpl$val-Companion$val-defaultValue` =
                                it
                        }
                resolvedValue.getValue_2().toInt()
            } else {
                `Int$class-SelectorContentImpl$val-Companion$val-defaultValue`
            }
        }
}
