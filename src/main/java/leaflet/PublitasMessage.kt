package leaflet

/**
 * A message the Publitas leaflet page posts to the app (LeafletWebBridge.onPublitasStateChange):
 * its kind ("custom-event"), the event ("product-view", "page-change"), and the product id or the
 * page number the event is about.
 */
data class PublitasMessage(
    val type: String? = null,
    val event: String? = null,
    val productId: String? = null,
    val page: String? = null
)
