package app.ui.selector

import androidx.compose.runtime.v3_2
import d2.f_2

/**
 * Shape default 8. Returns the field while f_2.a() is false, otherwise the cached or first-fetched
 * value for the SelectorShape key as Int.
 */
object SelectorShapeLiterals {
    private var `Int$class-SelectorShape$val-value`: Int = 8 // default value

    private var `cached-Int$class-SelectorShape$val-value`: v3_2<Int>? = null

    val value: Int
        get() {
            return if (f_2.a()) {
                val tmp0 = `cached-Int$class-SelectorShape$val-value`
                val resolvedValue =
                    tmp0
                        ?: f_2.b(
                            "Int\$class-SelectorShape",
                            `Int$class-SelectorShape$val-value`,
                        ).also {
                            `cached-Int$class-SelectorShape$val-value` =
                                it
                        }
                resolvedValue.getValue_2().toInt()
            } else {
                `Int$class-SelectorShape$val-value`
            }
        }
}
