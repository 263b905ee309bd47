package app.payment.validation

object ApiVersionParser {

    /**
     * Maps API version identifiers to an [ApiVersion].
     *
     * Unknown or null values fall back to V1.
     */
    fun fromValue(value: String?): ApiVersion {
        return when (value) {
            "V1", "v1" -> ApiVersion.V1
            "V2", "v2" -> ApiVersion.V2
            "V3", "v3" -> ApiVersion.V3
            else -> ApiVersion.V1
        }
    }

    /**
     * Unlike fromValue, this reports unknown input: "V4" or null returns false here, while
     * fromValue gives V1.
     */
    fun isSupported(value: String?): Boolean = when (value) {
        "V1", "V2", "V3", "v1", "v2", "v3" -> true
        else -> false
    }
}
