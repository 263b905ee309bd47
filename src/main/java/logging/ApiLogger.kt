package logging

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.MissingFormatArgumentException

/**
 * Only errors reach Logcat; messages starting with "API" are kept with a timestamp.
 */
class ApiLogger : Logger {
    private var messages = arrayListOf<String>()

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")

    private fun recordApiMessage(message: String?) {
        // The prefix check is case-sensitive, and a null or "api..." message is not kept. The raw
        // message is stored before args are formatted in.
        if (message?.startsWith("API", ignoreCase = false) == true) {
            messages.add("${dateFormat.format(Date())} $message")
        }
    }

    override fun logVerbose(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        // The formatted result is dropped, because only logError and logErrorWithThrowable write
        // to Logcat. Formatting still runs, so its exceptions still apply.
        formatMessage(message, *args)
    }

    override fun logDebug(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        formatMessage(message, *args)
    }

    /**
     * Log an error while passing in the [throwable] to get more information about the error.
     */
    override fun logErrorWithThrowable(throwable: Throwable?, tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.e(tag, formatMessage(message, *args), throwable)
    }

    override fun logWarningWithThrowable(throwable: Throwable?, tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        formatMessage(message, *args)
    }

    override fun logInfo(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        formatMessage(message, *args)
    }

    /**
     * Log an error
     */
    override fun logError(tag: String?, message: String?, vararg args: Any?) {
        recordApiMessage(message)
        Log.e(tag, formatMessage(message, *args))
    }

    /**
     * Format a message with the given [args] via [String.format].
     *
     * @param message with or without format specifiers
     * @param args optional parameter to add more information
     * @return the formatted message otherwise the unformatted message
     */
    protected fun formatMessage(message: String?, vararg args: Any?): String {
        // A null message throws NullPointerException. Only MissingFormatArgumentException is
        // caught, so "%d" with a String arg still throws.
        return try {
            when {
                // With no args the message is returned as is, so a literal "%" in it is never
                // parsed.
                args.isNotEmpty() && message != null -> String.format(message, *args)
                else -> message!!
            }
        } catch (e: MissingFormatArgumentException) {
            // otherwise ignore it and do not log it
            message!!
        }
    }
}
