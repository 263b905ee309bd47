package app.address

import java.text.DecimalFormat

// Formats a Float to display only the necessary decimal places
fun formatDecimal(value: Float): String {
    // Keeps at most one decimal, so 2.0f gives "2" and 2.34f gives "2.3".
    val decimalFormat = DecimalFormat("0.#")  // Removes .0 if not needed
    return decimalFormat.format(value)
}
