/*
 * Records one string key and value into a crash log per call.
 */
package app.analytics5

interface CustomKeyLogger {
    fun setCustomKey(key: String, value: String)
}
