/*
 * Implements CustomKeyLogger by passing each key and value unchanged to the shared
 * FirebaseCrashlytics instance.
 */
package app.analytics5

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashlyticsLogger() : CustomKeyLogger {
    override fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
