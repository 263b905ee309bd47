package app.compose

/**
 * The host of a CMS component drawn in Compose: opens the link of a tapped item.
 */
interface ComponentBinder {
    fun openProductUri(productUri: String)
}
