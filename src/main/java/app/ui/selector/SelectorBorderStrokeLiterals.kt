/*
 * Supplies two Int border widths, 1 for borderWidth and 8 for selectedBorderWidth, each through
 * its own getter with its own key, field and cache. While isLiveLiteralsEnabled is false a getter
 * returns its field default. Otherwise it reuses its cached State or, on the first such read, asks
 * liveLiteral for the key and stores the State. SelectorColors.getSelectorBrush turns borderWidth
 * into dp, so with the default its stroke is 1.dp wide.
 */
package app.ui.selector

import androidx.compose.runtime.State
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

object SelectorBorderStrokeLiterals {
    private var `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`: Int =
        1 // default value

    private var `Int$class-SelectorBorderStroke$val-selectedBorderWidth`: Int =
        8 // default value

    private var `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`: State<Int>? =
        null

    private var `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth`: State<Int>? =
        null

    val borderWidth: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                // A cached result is reused on every later true read, even if isLiveLiteralsEnabled was false in
                // between.
                val tmp0 = `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-BorderStroke\$fun-borderStroke\$class-SelectorBorderStroke",
                            `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`,
                        ).also {
                            `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke` =
                                it
                        }
                // The State's value is read on every call, so the getter returns whatever the
                // cached State holds at the moment of the read.
                resolvedValue.value.toInt()
            } else {
                `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`
            }
        }

    /**
     * Default 8, with a cache of its own, so a live value set for the borderWidth key does not
     * change this getter.
     */
    val selectedBorderWidth: Int
        get() {
            return if (isLiveLiteralsEnabled) {
                val tmp0 = `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth`
                val resolvedValue =
                    tmp0
                        ?: liveLiteral(
                            "Int\$class-SelectorBorderStroke",
                            `Int$class-SelectorBorderStroke$val-selectedBorderWidth`,
                        ).also {
                            `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth` =
                                it
                        }
                resolvedValue.value.toInt()
            } else {
                // With the flag off this is 8, while borderWidth gives 1 on the same path.
                `Int$class-SelectorBorderStroke$val-selectedBorderWidth`
            }
        }
}
