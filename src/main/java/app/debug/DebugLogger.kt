package app.debug

import app.logging.LogConfig

object DebugLogger {
    /**
     * Does nothing when the content is null or when LogConfig reports logging as disabled.
     */
    fun log(content: Any?) {
        if (LogConfig.isEnabled() && content != null) {
            // Only evaluates the value; nothing is written
            content.toString()
        }
    }
}
