/*
 * Adds typed values to Braze event properties under a given key. The boolean and numeric methods
 * substitute a default for null, so the key is still written. Each method returns what addProperty
 * returns, which allows chained calls.
 */
package app.analytics.braze

import analytics.AnalyticsUtils
import com.braze.models.outgoing.BrazeProperties

object BrazePropertyHelper {

    /**
     * The value goes through AnalyticsUtils.convertSnackCase twice before it is stored.
     */
    fun addStringProperty(
            properties: BrazeProperties,
            key: String,
            value: String?
    ): BrazeProperties {
        return properties.addProperty(
                key,
                AnalyticsUtils.convertSnackCase(AnalyticsUtils.convertSnackCase(value))
        )
    }

    /**
     * A null value is stored as false.
     */
    fun addBooleanProperty(
            properties: BrazeProperties,
            key: String,
            value: Boolean?
    ): BrazeProperties {
        return properties.addProperty(
                key,
                value ?: false
        )
    }

    /**
     * A null value is stored as 0.
     */
    fun addIntProperty(
            properties: BrazeProperties,
            key: String,
            value: Int?
    ): BrazeProperties {
        return properties.addProperty(
                key,
                value ?: 0
        )
    }

    /**
     * A null value is stored as 0.0.
     */
    fun addDoubleProperty(
            properties: BrazeProperties,
            key: String,
            value: Double?
    ): BrazeProperties {
        return properties.addProperty(
                key,
                value ?: 0.0
        )
    }
}
