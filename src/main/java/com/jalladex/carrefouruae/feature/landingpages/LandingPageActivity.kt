/*
 * Hosts one of two mall screens in the content container, picked by the "type" extra that the
 * companion's intent builders set. "MALL" opens the mall landing fragment, "MALL_STORE" opens the
 * shop landing fragment for the "mallStore" extra, and any other value closes the activity at
 * once. The toolbar shows the search bar with a back arrow and no drawer. Fragments call back into
 * the activity to open a nested category, refresh address and cart state, or open a shop's product
 * listing.
 */
package com.jalladex.carrefouruae.feature.landingpages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.mall.landing.MallLandingFragment
import app.mall.landing.ShopMallLandingFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.feature.landingpages.mall.models.Shop
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity

class LandingPageActivity : BaseSearchActivity() {
    companion object {

        /**
         * Passes an empty mall store, so it only suits types that don't read "mallStore", such as
         * "MALL".
         */
        fun createIntent(context: Context?, type: String): Intent {
            return buildIntent(context, type, "")
        }
        /**
         * The intent only shows content when type is "MALL" or "MALL_STORE"; mallStore is read
         * only for the second.
         */
        fun buildIntent(context: Context?, type: String, mallStore: String?): Intent {
            val intent = Intent(context, LandingPageActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("mallStore", mallStore)
            return intent
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun setupToolbar(toolbar: Toolbar?, toolbarTitle: TextView?) {
        initToolbar()
    }

    override fun setupSearchLayout() {
        setSearchState(logo = false, backArrow = true, searchBar = true, toolbarTitle = false, iconified = false)
    }

    override fun logScreenOpenEvent() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_now_landing_page)
        when {
            intent.getStringExtra("type") == "MALL" -> {
                MallLandingFragment.Navigator.open(supportFragmentManager, R.id.content_container)
            }
            intent.getStringExtra("type") == "MALL_STORE" -> {
                // A missing extra becomes an empty string before it is handed to the fragment.
                val mallStore = intent?.getStringExtra("mallStore") ?: ""
                ShopMallLandingFragment.addFragment(supportFragmentManager, R.id.content_container, mallStore, null)
            }
            else -> finish()
        }
    }

    fun showCategoryFragment(categoryId: String){
        // Passes categoryId as both the third and fourth arguments, while onCreate passes null as
        // the fourth.
        ShopMallLandingFragment.addFragment(supportFragmentManager, R.id.content_container, categoryId, categoryId)
    }

    /** After the delivery address changed: the address bar and the cart's count show the new state. */
    fun getShoppingCartApi() {
        onAddressChanged()
        refreshCartBadge()
    }

    /** Whether the screen shows a mall's shops (opened with the "MALL_STORE" type). */
    fun isMallShops(): Boolean = intent.getStringExtra("type") == "MALL_STORE"

    override fun getHomeActionItemId(): Int {
        return R.id.home_action_item
    }

    fun openShopProducts(shop: Shop) {
        val intent = Intent(this, CategoryProductListingActivity::class.java)
        // The listing id is the shop id with "MKP" in front: shopId "42" gives "MKP42", and a null
        // shopId gives "MKPnull".
        intent.putExtra("categoryId", "MKP".plus(shop.shopId))
        intent.putExtra("categoryName", shop.shopName)
        intent.putExtra("isPotentialPromotional",true)
        intent.putExtra("isSeller",true)
        startActivity(intent)
    }
}
