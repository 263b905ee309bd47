/*
 * Holds one popular-section row: its texts, its icon resource and the activity a tap opens.
 */
package app.helpcenter

class PopularSectionOption(
    val title: String,
    val subtitle: String,
    val targetActivity: Class<*>?,
    val iconRes: Int
)
