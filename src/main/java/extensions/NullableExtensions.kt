package extensions

import app.readwrite.booleanOrFalse
import app.readwrite.booleanOrTrue
import app.readwrite.doubleOrZero
import app.readwrite.floatOrZero
import app.readwrite.intOrZero
import app.readwrite.longOrZero

/*
 * Short names for the defaults of app.readwrite's nullable helpers.
 */

fun Boolean?.orFalse(): Boolean = booleanOrFalse()

fun Boolean?.orTrue(): Boolean = booleanOrTrue()

/** True only when the value is true; null counts as false. */
fun Boolean?.isTrue(): Boolean = booleanOrFalse()

fun Int?.orZero(): Int = intOrZero()

fun Long?.orZero(): Long = longOrZero()

fun Float?.orZero(): Float = floatOrZero()

fun Double?.orZero(): Double = doubleOrZero()
