package app.instore.base

/**
 * Exposes two screen listeners; implementers decide which screen uses which.
 */
interface ListenerProvider {
    val primaryListener: ScreenListener
    val secondaryListener: ScreenListener
}
