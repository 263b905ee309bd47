package app.ui.selector

import androidx.compose.runtime.v3_2
import d2.f_2

/**
 * Returns the field default unless f_2.a() is true. In that case it returns the f_2.b result for
 * the key, which is looked up once and then cached.
 */
object MafSelectorLiterals {
    private var `Int$class-MafSelector$val-defaultSelectorValue`: Int = 0 // default value

    private var `cached-Int$class-MafSelector$val-defaultSelectorValue`: v3_2<Int>? = null

    val value: Int
        get() {
            return if (f_2.a()) {
                val tmp0 = `cached-Int$class-MafSelector$val-defaultSelectorValue`
                val resolvedValue =
                    tmp0
                        ?: f_2.b(
                            "Int\$class-MafSelector",
                            `Int$class-MafSelector$val-defaultSelectorValue`,
                        ).also {
                            `cached-Int$class-MafSelector$val-defaultSelectorValue` = it
                        }
                resolvedValue.getValue_2().toInt()
            } else {
                `Int$class-MafSelector$val-defaultSelectorValue`
            }
        }
}
