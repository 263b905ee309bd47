package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * Shape default 8. Returns the field while isLiveLiteralsEnabled is false, otherwise the cached or first-fetched
 * value for the SelectorShape key as Int.
 */
object SelectorShapeLiterals {
    private var `Int$class-SelectorShape$val-value`: Int = 8 // default value

    private var `cached-Int$class-SelectorShape$val-value`: State<Int>? = null

    val value: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorShape$val-value`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorShape",
                            `Int$class-SelectorShape$val-value`,
                        ).also {
                            `cached-Int$class-SelectorShape$val-value` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-SelectorShape$val-value`
            }
        }
}
