/*
 * Closed set of two singleton build variants for exhaustive when checks.
 */
package app.cyrorex

sealed class BuildFlavour {
    data object Main : BuildFlavour()
    data object Jordan : BuildFlavour()
}
