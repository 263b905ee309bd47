/*
 * Callback for a clicked item with its view and position, and T is contravariant.
 */
package ui

import android.view.View

interface ItemClickListener<in T> {
  fun onItemClick(v: View, item: T, position: Int)
}
