/*
 * Builds the NavDirections the cart screen hands to a NavController: one action to the product
 * list that carries a request model, and one to payment with no arguments. Each factory call
 * returns a new value, and the product-list action builds its Bundle only when arguments is read.
 */
package com.jalladex.carrefouruae.zalnetix.feature.cart.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.request.FtgProductListRequestModel

/** The navigation actions of the Food-To-Go graph (ftg_main_nav) that this screen takes, as Safe Args generates them. */
public class FtgCartFragmentDirections private constructor() {
  private data class ActionFragmentCartToProductListFragment(
    public val requestObject: FtgProductListRequestModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_fragment_cart_to_product_list_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the one FtgProductListFragmentArgs.fromBundle reads, and the cast
        // throws ClassCastException if the model is not Parcelable.
        result.putParcelable("requestObject", this.requestObject as Parcelable)
        return result
      }
  }

  public companion object {
    public fun actionFragmentCartToProductListFragment(requestObject: FtgProductListRequestModel): NavDirections = ActionFragmentCartToProductListFragment(requestObject)

    public fun actionFragmentCartToFragmentPayment(): NavDirections = ActionOnlyNavDirections(R.id.action_fragment_cart_to_fragment_payment)
  }
}
