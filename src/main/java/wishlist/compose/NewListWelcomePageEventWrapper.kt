/*
 * Holds the user name shown and the create-list click action.
 */
package wishlist.compose

data class NewListWelcomePageEventWrapper(
    val userName: String, val onAddNewList: () -> Unit
)
