/*
 * Keeps a process-wide started flag that markStarted switches to true.
 */
package app.flags

object StartupFlags {
    private val TAG = StartupFlags::class.java.canonicalName

    private var started = false

    @JvmStatic
    fun markStarted() {
        started = true
    }
}
