/*
 * Adds to ActionProvider a tag callback that takes a string, an index and a flag.
 */
package wishlist.compose

import wishlist.base.ActionProvider

interface TagActionEvents : ActionProvider {
  val onTagAction: (String, Int, Boolean) -> Unit
}
