package more.fragment

import accountmenu.AccountMenuHeaderClickListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MenuAdapter
import app.more.menu.MoreMenuBuilder
import app.more.menu.MoreMenuItem
import app.more.menu.MoreMenuItem.MoreMenuActionType
import app.navigation.DeepLinkNavigator
import app.ui.util.LocalizedStrings
import com.cysanex.base.feature.featuretoggle.FeatureToggleConstant
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.jalladex.carrefouruae.feature.more.view.activity.MoreActivity
import com.jalladex.carrefouruae.feature.privacypolicy.view.PrivacyPolicyActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import com.teldatec.features.payment.lorletix.LorleTixActivity
import feature.FeatureActivity
import session.AppSession

/**
 * The More screen's menu: the sections MoreMenuBuilder builds for the current user, each with its
 * rows. A row opens its screen; the logout row signs the user out and shows the menu again as a
 * guest; a section's info link follows the section's route.
 */
class MoreFragment : Fragment(), AccountMenuHeaderClickListener {

    private var menuList: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuList = view.requireViewById<RecyclerView>(R.id.more_menu_list).apply {
            layoutManager = LinearLayoutManager(view.context)
        }
        showMenu()
    }

    override fun onDestroyView() {
        menuList = null
        super.onDestroyView()
    }

    /**
     * Builds the sections afresh, so they follow the user's current session and toggles: a signed-in
     * customer's account menu (profile, addresses, orders, ..., the sign-out), else the guest's main menu.
     */
    private fun showMenu() {
        val builder = MoreMenuBuilder(context)
        val signedIn = AppSession.getInstance().baseSharedPreferences.isLoggedIn
        menuList?.adapter = MenuAdapter(if (signedIn) builder.buildAccountMenu() else builder.buildMainMenu(), this)
    }

    override fun onHeaderInfoClick(item: MoreMenuBuilder?) {
        val route = item?.route
        if (!route.isNullOrEmpty()) {
            DeepLinkNavigator.navigate(route)
        }
    }

    override fun onHeaderMenuItemClick(v: View, position: Int, moreMenuItemModelView: MoreMenuItem?) {
        val item = moreMenuItemModelView ?: return
        if (item.getActionType() == MoreMenuActionType.CUSTOM_ACTION_LOGOUT) {
            logout()
            return
        }
        // the environment-change row (help section, shown while DisabledFlag.isEnabled) opens the developer menu
        if (item.getActionType() == MoreMenuActionType.NORMAL_ACTION_SETTINGS) return startActivity(Intent(v.context, FeatureActivity::class.java))
        // the wallet section's rows carry no target (MoreMenuItem.walletItems, savedCardsItems): its wallet row
        // opens the wallet (as the wallet's link does), a saved-cards row the saved cards (the payment options)
        val target = item.targetActivity ?: when {
            item.title == LocalizedStrings.getLocalizedString(v.context, LandeRiaR.string.carrefour_wallet) -> LorleTixActivity::class.java
            item.iconRes == R.drawable.icon_mycards || item.iconRes == R.drawable.icon_carrefourpay -> SavedCardsActivity::class.java
            else -> return
        }
        // the subscriptions row opens the subscribe & save screen on its listing route (it shows a preview without one)
        if (target == SubscribeNSaveActivity::class.java) return SubscribeNSaveActivity.launchSubscriptionListing(requireActivity())
        // A row whose target is a fragment (the currency list) opens in the menu's place.
        if (Fragment::class.java.isAssignableFrom(target)) {
            parentFragmentManager.beginTransaction()
                .replace(id, target.getDeclaredConstructor().newInstance() as Fragment).addToBackStack(null).commit()
            return
        }
        val intent = Intent(v.context, target)
        // the account deletion row shares the privacy policy's screen: it shows the configured deletion page
        if (item.getActionType() == MoreMenuActionType.ACCOUNT_DELETION_ROUTE) {
            intent.putExtra(PrivacyPolicyActivity.EXTRA_URL, FeatureToggleHelperImp.getStringValueFromConfig(FeatureToggleConstant.ACCOUNT_DELETION_CONFIG))
        }
        // the buy-again row opens the listing in its buy-again mode, as the home's buy-again entries do
        if (target == CategoryProductListingActivity::class.java) intent.putExtra("key_is_reorder", true)
        startActivity(intent)
    }

    private fun logout() {
        // the session ends at the backend first (the sign-in view model revokes the stored refresh token)
        (activity as? MoreActivity)?.loginViewModel?.logout()
        val preferences = AppSession.getInstance().baseSharedPreferences
        preferences.setUserLoggedIn(false)
        preferences.clearSession()
        preferences.clearUserData()
        showMenu()
    }
}
