package app.country

/**
 * The time zones that the country configurations name by abbreviation, as the region ids that
 * java.util.TimeZone knows; an id it already knows is returned as it is.
 */
object Zones {

    private val byAbbreviation = mapOf(
        "GST" to "Asia/Dubai",
        "AST" to "Asia/Riyadh",
        "EET" to "Africa/Cairo",
        "PKT" to "Asia/Karachi",
        "UZT" to "Asia/Tashkent",
        "EAT" to "Africa/Nairobi",
        "GET" to "Asia/Tbilisi",
        "AMT" to "Asia/Yerevan"
    )

    @JvmStatic
    fun map(timezoneId: String): String = byAbbreviation[timezoneId.uppercase()] ?: timezoneId
}
