/*
 * Groups the mutable states of a new-list form: its name, default flag and error text.
 */
package wishlist.compose

import androidx.compose.runtime.MutableState

data class NewListData(
  val listName: MutableState<String>,
  val isDefault: MutableState<Boolean>,
  val errorState: MutableState<String>
)
