/*
 * Builds the NavDirections the Food-To-Go home takes: to order preference, to store selection with
 * a clearBackstack flag, and to the cart with or without popping to home. Only the store-selection
 * action carries arguments; the others use ActionOnlyNavDirections, whose Bundle is empty.
 */
package com.jalladex.carrefouruae.zalnetix.feature.home.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgHomeDirections private constructor() {
  private data class ToStoreSelection(
    public val clearBackstack: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_store_selection

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on every read, and the flag is written even when it is false, so
        // the destination always finds the key.
        result.putBoolean("clearBackstack", this.clearBackstack)
        return result
      }
  }

  public companion object {
    public fun toOrderPreference(): NavDirections = ActionOnlyNavDirections(R.id.to_order_preference)

    public fun toStoreSelection(clearBackstack: Boolean = false): NavDirections = ToStoreSelection(clearBackstack)

    public fun globalActionCartFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_cart_fragment)

    public fun globalActionCartFragmentPopupToHome(): NavDirections = ActionOnlyNavDirections(R.id.global_action_cart_fragment_popup_to_home)
  }
}
