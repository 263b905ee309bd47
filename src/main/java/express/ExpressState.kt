/*
 * Possible states of an express status, with a fallback for unknown.
 */
package express

enum class ExpressState {
    EXPRESS_BUSY,
    EXPRESS_OFFLINE,
    EXPRESS_ACTIVE,
    UNKNOWN_STATE
}
