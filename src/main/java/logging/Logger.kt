/*
 * Logging facade for the app. The interface declares tagged, formattable methods for
 * implementations, and the companion offers static functions for Java and Kotlin callers. Most
 * companion functions are aliases that forward to a few core ones. The debug, info and warn
 * functions write to Logcat only. error(message) also adds a line to the Crashlytics log, and the
 * throwable forms end in logException or error(message, t), which record a non-fatal. Crashlytics
 * is looked up on each call and skipped when Firebase is not set up.
 */
package logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's logger. Implementations such as [ApiLogger] write through the instance methods; the rest of the
 * app calls the companion's functions, which write to Logcat and hand errors and exceptions to Crashlytics.
 */
interface Logger {

    fun logVerbose(tag: String?, message: String?, vararg args: Any?)

    fun logDebug(tag: String?, message: String?, vararg args: Any?)

    fun logErrorWithThrowable(throwable: Throwable?, tag: String?, message: String?, vararg args: Any?)

    fun logWarningWithThrowable(throwable: Throwable?, tag: String?, message: String?, vararg args: Any?)

    fun logInfo(tag: String?, message: String?, vararg args: Any?)

    fun logError(tag: String?, message: String?, vararg args: Any?)

    companion object {
        // This is the default tag; the functions that take a nullable tag fall back to it when the
        // tag is null.
        const val TAG = "App"

        @JvmStatic
        fun verbose(message: String?) {
            Log.v(TAG, message.orEmpty())
        }

        @JvmStatic
        fun log(message: String?) {
            Log.d(TAG, message.orEmpty())
        }

        @JvmStatic
        fun log(throwable: Throwable?) {
            // A null throwable logs an empty message with no stack trace.
            Log.d(TAG, throwable?.message.orEmpty(), throwable)
        }

        @JvmStatic
        fun debug(message: String?, vararg args: Any?) {
            // The message goes through format, so debug("id %d", 5) logs "id 5", and a pattern
            // that does not fit its arguments logs the raw message.
            Log.d(TAG, format(message, args))
        }

        @JvmStatic
        fun debug(tag: String?, message: String?) {
            Log.d(tag ?: TAG, message.orEmpty())
        }

        @JvmStatic
        fun logDebug(message: String?, vararg args: Any?) {
            // The arguments are spread with *; passing args without it would wrap the whole array
            // as a single format argument.
            debug(message, *args)
        }

        @JvmStatic
        fun logEE(message: String?) {
            // This writes at debug level only and adds nothing to Crashlytics.
            log(message)
        }

        @JvmStatic
        fun d(message: String?) {
            log(message)
        }

        @JvmStatic
        fun d(throwable: Throwable?) {
            log(throwable)
        }

        @JvmStatic
        fun info(message: String?, vararg args: Any?) {
            Log.i(TAG, format(message, args))
        }

        @JvmStatic
        fun info(tag: String?, message: String?) {
            Log.i(tag ?: TAG, message.orEmpty())
        }

        @JvmStatic
        fun logMessage(message: String?) {
            Log.i(TAG, message.orEmpty())
        }

        @JvmStatic
        fun warn(message: String?) {
            Log.w(TAG, message.orEmpty())
        }

        @JvmStatic
        fun logWarning(message: String?) {
            warn(message)
        }

        /** Errors given as text go to Logcat and into the Crashlytics log of the next report. */
        @JvmStatic
        fun error(message: String?) {
            Log.e(TAG, message.orEmpty())
            crashlytics()?.log(message.orEmpty())
        }

        @JvmStatic
        fun error(t: Throwable?) {
            logException(t)
        }

        @JvmStatic
        fun error(message: String?, t: Throwable?) {
            Log.e(TAG, message.orEmpty(), t)
            // When Crashlytics is available, the message is added to its log before the exception
            // is recorded, so the logged line comes ahead of the recorded non-fatal; a null t logs
            // the message only.
            crashlytics()?.let { crashlytics ->
                crashlytics.log(message.orEmpty())
                t?.let { crashlytics.recordException(it) }
            }
        }

        @JvmStatic
        fun logError(message: String?) {
            error(message)
        }

        @JvmStatic
        fun logError(t: Throwable?) {
            logException(t)
        }

        @JvmStatic
        fun logError(tag: String?, message: String?, t: Throwable?) {
            Log.e(tag ?: TAG, message.orEmpty(), t)
            crashlytics()?.let { crashlytics ->
                crashlytics.log("$tag: $message")
                t?.let { crashlytics.recordException(it) }
            }
        }

        @JvmStatic
        fun e(message: String?) {
            error(message)
        }

        @JvmStatic
        fun e(t: Throwable?) {
            logException(t)
        }

        @JvmStatic
        fun exception(t: Throwable?) {
            logException(t)
        }

        @JvmStatic
        fun logThrowable(t: Throwable?) {
            logException(t)
        }

        /** Writes the exception to Logcat and records it in Crashlytics as a non-fatal. */
        @JvmStatic
        fun logException(t: Throwable?) {
            // The Logcat line carries the exception's message (empty when it has none) and its
            // stack trace.
            Log.e(TAG, t?.message.orEmpty(), t)
            if (t != null) crashlytics()?.recordException(t)
        }

        @JvmStatic
        fun logExceptionWithMessage(t: Throwable?, message: String?) {
            error(message, t)
        }

        // A null message gives "". With no args, the message is returned untouched, so a literal
        // "%" is never parsed. Otherwise String.format is applied, and a mismatch such as "%d"
        // with "a" throws IllegalFormatException, which falls back to the raw message.
        private fun format(message: String?, args: Array<out Any?>): String = when {
            message == null -> ""
            args.isEmpty() -> message
            else -> try {
                String.format(message, *args)
            } catch (e: java.util.IllegalFormatException) {
                message
            }
        }

        /** Crashlytics, or null while no Firebase app has been set up in this process. */
        private fun crashlytics(): FirebaseCrashlytics? = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
    }
}

/** Records this exception as a non-fatal in Crashlytics (see [Logger.logException]). */
fun Throwable.logException() {
    Logger.logException(this)
}
