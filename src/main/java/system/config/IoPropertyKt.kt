/*
 * Reads an integer system property under the io.ktor.utils.io prefix, or returns the default.
 */
package system.config

fun readIntProperty(name: String, default: Int): Int =
    try {
        System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: default
    } catch (cause: SecurityException) {
        default
    }
