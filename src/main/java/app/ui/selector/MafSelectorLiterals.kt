package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * Returns the field default unless isLiveLiteralsEnabled is true. In that case it returns the liveLiteral result for
 * the key, which is looked up once and then cached.
 */
object MafSelectorLiterals {
    private var `Int$class-MafSelector$val-defaultSelectorValue`: Int = 0 // default value

    private var `cached-Int$class-MafSelector$val-defaultSelectorValue`: State<Int>? = null

    val value: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-MafSelector$val-defaultSelectorValue`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-MafSelector",
                            `Int$class-MafSelector$val-defaultSelectorValue`,
                        ).also {
                            `cached-Int$class-MafSelector$val-defaultSelectorValue` = it
                        }
                resolvedValue.value.toInt()
            } else {
                `Int$class-MafSelector$val-defaultSelectorValue`
            }
        }
}
