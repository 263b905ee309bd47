package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import android.os.Bundle
import cart.CartFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity

/**
 * The native cart screen (IntentRouter screen 3 while "cart.cart_activity_v2.enabled" is off):
 * hosts [CartFragment] under the app toolbar, with the cart item of the bottom navigation selected.
 * The address sheet and the delivery slot header tell the cart apart by this class.
 */
class CartActivity : BaseActivity() {

    override fun hasBottomNavigation(): Boolean =
        intent.getBooleanExtra(CartActivityV2.IS_BOTTOM_NAV_ENTRY, true)

    override fun getSelectedNavigationItemId(): Int = R.id.cart_action_item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CartFragment())
                .commit()
        }
    }
}
