package localization

import express.LocalizationConfig

/**
 * Holds the app's current localization state: the remote texts that override the bundled string
 * resources, as the feature-toggle service last delivered them.
 */
object EventBus {
    @Volatile
    private var localization: LocalizationConfig = LocalizationConfig.empty()

    /** Makes [config] the current localization; later lookups read its texts. */
    @JvmStatic
    fun dispatch(config: LocalizationConfig) {
        localization = config
    }

    /** The current localization, empty until the first dispatch. */
    @JvmStatic
    fun config(): LocalizationConfig = localization
}
