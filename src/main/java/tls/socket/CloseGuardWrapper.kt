/*
 * Reaches the platform CloseGuard through reflection, so the code still runs where that class is
 * absent. createIfAvailable looks up get, open and warnIfOpen once. openCloser then obtains and
 * opens a guard tagged with the closer name, and warnIfOpen later reports on that guard. Lookup or
 * invocation failures give null or false instead of an exception.
 */
package tls.socket

import java.lang.reflect.Method

class CloseGuardWrapper(private val getGuardMethod: Method?, private val openMethod: Method?, private val warnIfOpenMethod: Method?) {

    /**
     * Returns null when get was not found or when any invoke throws; callers pass the returned
     * guard to warnIfOpen later.
     */
    fun openCloser(closer: String): Any? {
        getGuardMethod?.let {
            try {
                val guard = it.invoke(null)
                openMethod!!.invoke(guard, closer)
                return guard
            } catch (e: Exception) {
                // Do nothing.
            }
        }

        return null
    }

    /**
     * Returns true only when a non-null guard was given and warnIfOpen ran without throwing.
     */
    fun warnIfOpen(o: Any?): Boolean {
        var reported = false

        if (o != null) {
            try {
                warnIfOpenMethod!!.invoke(o)
                reported = true
            } catch (e: Exception) {
            }
        }

        return reported
    }

    companion object {
        fun createIfAvailable(): CloseGuardWrapper {
            var getGuard: Method? = null
            var open: Method? = null
            var warnIfOpen: Method? = null

            // If any of the three lookups fails, all three are cleared, so the wrapper never holds
            // a partial set.
            try {
                val clazz = Class.forName("dalvik.system.CloseGuard")
                getGuard = clazz.getMethod("get")
                open = clazz.getMethod("open", String::class.java)
                warnIfOpen = clazz.getMethod("warnIfOpen")
            } catch (e: Exception) {
                getGuard = null
                open = null
                warnIfOpen = null
            }
            return CloseGuardWrapper(getGuard, open, warnIfOpen)
        }
    }
}
