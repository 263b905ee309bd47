/*
 * Holds two-digit countdown parts and formats them for display, dropping the leading units that
 * read "00".
 */
package timer

data class CountDownModel(
    val days: String,
    val hours: String,
    val minutes: String,
    val seconds: String
) {

    fun toDisplayText(): String {
        // Days "01" shows only "01d : 03h", while days and hours both "00" gives "05m : 09s".
        return when {
            days != "00" -> "$days" + "d" + " : " + "$hours" + "h"
            hours != "00" -> "$hours" + "h" + " : " + "$minutes" + "m" + " : " + "$seconds" + "s"
            minutes != "00" -> "$minutes" + "m" + " : " + "$seconds" + "s"
            else -> "$seconds" + "s"
        }
    }
}
