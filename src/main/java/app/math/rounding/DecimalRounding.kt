/*
 * Rounds a Float by wrapping it with DecimalValue.of using the given mode, then scaling it, where
 * a null scale means 0.
 */
package app.math.rounding

fun Float.round(scale: Long? = null, mode: RoundingMode? = null): DecimalValue {
    return DecimalValue.of(this, mode).scale(scale ?: 0L)
}
