/*
 * Data holder for a list name, an analytics screen name and a login flag, all nullable.
 */
package wishlist2

data class WishlistProductAnalyticData(
    val listName: String?,
    val analyticScreenName: String?,
    val isUserLoggedIn: Boolean?
)
