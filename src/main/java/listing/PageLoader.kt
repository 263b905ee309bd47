package listing

/**
 * Loads the next page of a paged listing when the list scrolls near its end; pageOffset is the
 * search service's offset for that page, when it uses one.
 */
interface PageLoader {
    fun loadNextPage(page: Int, pageOffset: Int?)
}
