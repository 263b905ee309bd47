/*
 * Declares an empty singleton object with no members.
 */
package snapper

object SnapperSingleton
