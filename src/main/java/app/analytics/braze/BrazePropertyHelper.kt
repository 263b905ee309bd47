package app.analytics.braze

import analytics.AnalyticsUtils
import com.braze.models.outgoing.BrazeProperties

object BrazePropertyHelper {

    fun BrazeProperties.addStringProperty(
            key: String,
            value: String?
    ): BrazeProperties {
        // A null string is still passed through normalize, so the key is always added.
        return addProperty(
                key,
                AnalyticsUtils.convertSnackCase(AnalyticsUtils.convertSnackCase(value))
        )
    }

    fun BrazeProperties.addBooleanProperty(
            key: String,
            value: Boolean?
    ): BrazeProperties {
        // A null is sent as false rather than dropping the key, so a missing value looks the same
        // as false.
        return addProperty(
                key,
                value ?: false
        )
    }

    fun BrazeProperties.addIntProperty(
            key: String,
            value: Int?
    ): BrazeProperties {
        return addProperty(
                key,
                value ?: 0
        )
    }

    fun BrazeProperties.addDoubleProperty(
            key: String,
            value: Double?
    ): BrazeProperties {
        return addProperty(
                key,
                value ?: 0.0
        )
    }
}
