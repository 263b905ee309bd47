package app.config

import com.adjust.sdk.AdjustConfig

/**
 * The settings of the build the app runs as: Adjust's environment is its sandbox for a debug
 * build and production otherwise.
 */
class EnvironmentConfig(private val debugBuild: Boolean) {

    fun getAdjustEnvironment(): String =
        if (debugBuild) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
}
