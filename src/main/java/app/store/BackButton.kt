package app.store

/**
 * The leading button of an in-store screen's toolbar (ToolbarConfig.backButton): the back arrow,
 * the close cross alone, or no cross (the back arrow only).
 */
enum class BackButton {
    BACK,
    CROSS,
    NONE
}
