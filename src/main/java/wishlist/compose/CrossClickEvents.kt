/*
 * Adds to ActionProvider a callback that receives a string when a cross is clicked.
 */
package wishlist.compose

import wishlist.base.ActionProvider

interface CrossClickEvents : ActionProvider {
  val onCrossClicked: (String) -> Unit
}
