package app.instore.base

/**
 * Supplies a required primary ScreenListener and an optional nullable secondary one.
 */
interface ListenerProvider {
    fun getPrimaryListener(): ScreenListener
    fun getSecondaryListener(): ScreenListener?
}
