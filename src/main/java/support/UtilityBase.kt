/*
 * Sealed root with no members; subclasses must share its package and module.
 */
package support

sealed class UtilityBase
