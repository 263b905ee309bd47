/*
 * Builds the NavDirections used across the Food-To-Go graph: home to the product list with a
 * request model, plus global jumps to cart, home and landing. Each call returns a new value. The
 * product-list action builds its Bundle again on each read of arguments, and the three global
 * actions carry no arguments.
 */
package com.jalladex.carrefouruae.zalnetix.feature.home.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgNavigationDirections private constructor() {
  private data class ActionHomeFragmentToProductListFragment(
    public val requestObject: FtgProductListRequestModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_home_fragment_to_product_list_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Written under the key FtgProductListFragmentArgs.fromBundle expects, and a model that is
        // not Parcelable fails this cast with ClassCastException.
        result.putParcelable("requestObject", this.requestObject as Parcelable)
        return result
      }
  }

  public companion object {
    public fun actionHomeFragmentToProductListFragment(requestObject: FtgProductListRequestModel): NavDirections = ActionHomeFragmentToProductListFragment(requestObject)

    public fun globalActionCartFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_cart_fragment)

    public fun globalActionHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_home_fragment)

    public fun globalActionLandingFragment(): NavDirections = ActionOnlyNavDirections(R.id.global_action_landing_fragment)
  }
}
