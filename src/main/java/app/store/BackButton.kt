package app.store

/**
 * What the in-store toolbar shows at its start: a back arrow, a close cross, or neither.
 */
enum class BackButton {
    BACK,
    CROSS,
    NONE
}
