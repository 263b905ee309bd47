package app.ui.selector

import androidx.compose.runtime.v3_2
import d2.f_2

/**
 * Two independent widths, each with its own key and cache. borderWidth, default 1, sets the stroke
 * in SelectorColors.getSelectorBrush.
 */
object SelectorBorderStrokeLiterals {
    private var `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`: Int =
        1 // default value

    private var `Int$class-SelectorBorderStroke$val-selectedBorderWidth`: Int =
        8 // default value

    private var `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`: v3_2<Int>? =
        null

    private var `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth`: v3_2<Int>? =
        null

    val borderWidth: Int
        get() {
            return if (f_2.a()) {
                // A cached result is reused on every later true read, even if f_2.a() was false in
                // between.
                val tmp0 = `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`
                // This key does not mirror the field name, so renaming the field leaves the key
                // unchanged.
                val resolvedValue =
                    tmp0
                        ?: f_2.b(
                            "Int\$\$\$this\$call-\$get-dp\$\$arg-0\$call-BorderStroke\$fun-borderStroke\$class-SelectorBorderStroke",
                            `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`,
                        ).also {
                            `cached-Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke` =
                                it
                        }
                resolvedValue.getValue_2().toInt()
            } else {
                `Int$arg-0$call-dp$$arg-0$call-BorderStroke$fun-borderStroke$class-SelectorBorderStroke`
            }
        }

    /**
     * Default 8, unrelated to borderWidth; overriding one never changes the other.
     */
    val selectedBorderWidth: Int
        get() {
            return if (f_2.a()) {
                val tmp0 = `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth`
                val resolvedValue =
                    tmp0
                        ?: f_2.b(
                            "Int\$class-SelectorBorderStroke",
                            `Int$class-SelectorBorderStroke$val-selectedBorderWidth`,
                        ).also {
                            `cached-Int$class-SelectorBorderStroke$val-selectedBorderWidth` =
                                it
                        }
                resolvedValue.getValue_2().toInt()
            } else {
                `Int$class-SelectorBorderStroke$val-selectedBorderWidth`
            }
        }
}
