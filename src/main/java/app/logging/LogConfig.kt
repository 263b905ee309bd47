package app.logging

import android.util.Log

/**
 * Whether debug logging is on: it is when the log tag "App" is loggable at DEBUG level
 * (`adb shell setprop log.tag.App DEBUG`).
 */
object LogConfig {
    private const val TAG = "App"

    @JvmStatic
    fun isEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)
}
