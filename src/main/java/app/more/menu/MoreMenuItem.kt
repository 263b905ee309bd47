/*
 * Builds the entries of a "more" menu as lists of MoreMenuItem. One instance constructed with a
 * Context acts as a factory, and each list property creates fresh item instances on every read.
 * Which entries appear, and their titles and highlight flags, are decided at read time from
 * feature toggles, country configuration and session preferences, so two reads can differ if that
 * configuration changes. Each built item carries the factory's context, a title localized from it
 * (null when the context is null), an icon, an action type and usually a target class. Call
 * setVisible on the factory before reading liveShoppingItems, because only that list copies the
 * factory's visibility into its item.
 */
package app.more.menu

import android.content.Context
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.address.deatils.view.activity.MyAddressActivity
import com.jalladex.carrefouruae.feature.braze.view.activity.ContentCardActivity
import com.jalladex.carrefouruae.feature.customercare.CustomerCareActivity
import com.jalladex.carrefouruae.feature.jfu.view.IxmeTroPageActivity
import com.jalladex.carrefouruae.feature.loyalty.ui.activity.LoyaltyCardActivity
import com.jalladex.carrefouruae.feature.more.about.us.view.activity.AboutUsActivity
import com.jalladex.carrefouruae.feature.more.contactus.view.activity.ContactUsActivity
import com.jalladex.carrefouruae.feature.more.profile.view.activity.MyProfileActivity
import com.jalladex.carrefouruae.feature.privacypolicy.view.PrivacyPolicyActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.service.view.activity.ServiceActivity
import com.jalladex.carrefouruae.feature.storereceiptslist.StoreReceiptsActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.jalladex.carrefouruae.feature.termsandcondition.view.activity.TermsAndConditionsActivity
import com.jalladex.carrefouruae.feature.videoshows.VideoShowsActivity
import com.jalladex.carrefouruae.feature.wishlistv2.view.WishlistActivityV2
import com.jalladex.carrefouruae.titaniumfeatures.feature.mycluboffers.MyClubOffersActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.returnorder.ReturnOrderActivity
import com.teldatec.features.quanovia.DradeRexConsentActivity
import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity
import currency2.CurrencyListFragment
import environment.DisabledFlag
import session.AppSession
import app.locale.LanguageNames
import referral.util.ReferralProgramHelper
import app.more.menu.MoreMenuItem.MoreMenuActionType.ACCOUNT_DELETION_ROUTE
import app.more.menu.MoreMenuItem.MoreMenuActionType.CUSTOM_ACTION_LOGOUT
import app.more.menu.MoreMenuItem.MoreMenuActionType.NORMAL_ACTION_ROUTE
import app.more.menu.MoreMenuItem.MoreMenuActionType.NORMAL_ACTION_SETTINGS

/**
 * The same class is both the item model (the fields below) and the factory (the list properties);
 * a plain factory instance keeps its own title, icon and target at their defaults.
 */
class MoreMenuItem(private val context: Context?) {

    /**
     * Localized label, set from inside the class by createItem on each new item; it is null
     * whenever the creating context was null.
     */
    var title: String? = null
        private set
    /**
     * Stays null for items built by createItem alone; createItemWithSubtitle sets it to an empty
     * string for most entries, or to a locale or currency text in regionItems.
     */
    private var subtitle: String? = null
    /**
     * Tells the tap handler how to treat the item; several entries share PrivacyPolicyActivity or
     * a null target and differ only by this value.
     */
    private var actionType: MoreMenuActionType? = null
    /**
     * True only for the buy-again and referral entries, and for them only when
     * CountryConfigHelper.hasNewFeature reports the matching key.
     */
    private var isHighlighted: Boolean = false
    /**
     * Drawable resource id; it stays 0 on a factory instance, because only createItem assigns it.
     */
    var iconRes: Int = 0
        private set
    /**
     * Class opened for the entry; it is null for the wallet, saved cards, referral, environment
     * switch and logout entries, and in regionItems it holds a fragment class.
     */
    var targetActivity: Class<*>? = null
        private set

    /**
     * Set from createItem's first argument; it is true only for the just-for-you and buy-again
     * entries.
     */
    private var isExternal: Boolean = false

    /**
     * On a factory instance, this is the value liveShoppingItems copies into its item; every other
     * built item keeps the default false.
     */
    private var isVisible: Boolean = false

    // region MoreMenuActionType enum
    enum class MoreMenuActionType {
        /**
         * Assigned only to the logout entry, which has no target class, so this constant is the
         * only signal for that action.
         */
        CUSTOM_ACTION_LOGOUT,
        /**
         * Assigned to most entries below, including ones whose target class is null.
         */
        NORMAL_ACTION_ROUTE,
        /**
         * Assigned only to the environment switch entry, which is added when
         * DisabledFlag.isEnabled.
         */
        NORMAL_ACTION_SETTINGS,
        /**
         * Assigned only to the account deletion entry, which reuses PrivacyPolicyActivity as its
         * target.
         */
        ACCOUNT_DELETION_ROUTE,
        SHARE_KIT_ROUTE
    }

    // endregion

    fun getActionType(): MoreMenuActionType? {
        return actionType
    }

    fun isHighlighted(): Boolean {
        return isHighlighted
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    // region set visibility for items
    fun setVisible(visible: Boolean) {
        // Affects items built later by liveShoppingItems, not items already built; called on a
        // built item, it changes only that item's flag.
        this.isVisible = visible
    }

    // endregion
    fun isVisible(): Boolean {
        return isVisible
    }
    // region return items list
    val accountMenuItems: List<MoreMenuItem>
        get() {
            // Profile is always first. Every other entry follows in this fixed order only when its
            // toggle or country check passes, so with all checks off the list holds one item.
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItem(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_profile_label) },
                    NORMAL_ACTION_ROUTE,
                    MyProfileActivity::class.java,
                    R.drawable.icon_profile, false
                )
            )
            if (FeatureToggleHelperImp.isFeatureSupported("addresses")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_addresses_label) },
                        NORMAL_ACTION_ROUTE,
                        MyAddressActivity::class.java,
                        R.drawable.icon_addresses, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("orders")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_orders_label) },
                        NORMAL_ACTION_ROUTE,
                        MyOrdersActivityV3::class.java,
                        R.drawable.icon_orders, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("identity.isNewReturnsSupported.enabled")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_returns_label) },
                        NORMAL_ACTION_ROUTE,
                        ReturnOrderActivity::class.java,
                        R.drawable.icon_returns, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("just_for_you")) {
                // The title is the stored prefix followed directly by the localized page name,
                // with no separator inserted; for example, prefix "Your " and name "Deals" give
                // "Your Deals".
                val jfuUserMode = AppSession.getInstance().baseSharedPreferences.getJfuTitlePrefix()
                menuItems.add(
                    createItem(
                        true,
                        context?.let { jfuUserMode + LocalizedStrings.getLocalizedString(it, R.string.jfu_page) },
                        NORMAL_ACTION_ROUTE,
                        IxmeTroPageActivity::class.java,
                        R.drawable.ic_more_jfu, false
                    )
                )
            }
            // Subscriptions are gated by country configuration rather than by a feature toggle.
            if (CountryConfigHelper.isSubscriptionSupported()) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_subscriptions_label) },
                        NORMAL_ACTION_ROUTE,
                        SubscribeNSaveActivity::class.java,
                        R.drawable.ic_my_subscriptions, false
                    )
                )
            }
            // This is the same buy-again entry that reorderItems builds: marked external, and
            // highlighted when the country flags reorder as new.
            if (FeatureToggleHelperImp.isFeatureSupported("reorder")) {
                menuItems.add(
                    createItem(
                        true,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_buy_again) },
                        NORMAL_ACTION_ROUTE,
                        CategoryProductListingActivity::class.java,
                        R.drawable.ic_buy_again, CountryConfigHelper.hasNewFeature("reorder")
                    )
                )
            }
            // wishlistItems offers this entry with no check; here it appears only under the
            // wishlist_v2 toggle.
            if (FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.wishlist_app_bar_label) },
                        NORMAL_ACTION_ROUTE,
                        WishlistActivityV2::class.java,
                        R.drawable.ic_heart_menu, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("e_receipts")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_store_receipts) },
                        NORMAL_ACTION_ROUTE,
                        StoreReceiptsActivity::class.java,
                        R.drawable.icon_storereceipts, false
                    )
                )
            }
            return menuItems
        }
    /**
     * Returns either the single buy-again entry or an empty list when the reorder toggle is off.
     */
    val reorderItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            if (FeatureToggleHelperImp.isFeatureSupported("reorder")) {
                menuItems.add(
                    createItem(
                        true,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_buy_again) },
                        NORMAL_ACTION_ROUTE,
                        CategoryProductListingActivity::class.java,
                        R.drawable.ic_buy_again, CountryConfigHelper.hasNewFeature("reorder")
                    )
                )
            }
            return menuItems
        }
    val walletItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            // The wallet entry is always present and has no target class; its title string comes
            // from a different module's resources than most entries.
            menuItems.add(
                createItem(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.carrefour_wallet) },
                    NORMAL_ACTION_ROUTE,
                    null,
                    R.drawable.icon_mycards, false
                )
            )
            // Saved cards follow the wallet only when the country supports payment, so the list
            // has one or two items.
            if (CountryConfigHelper.isPaymentSupported) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.saved_cards) },
                        NORMAL_ACTION_ROUTE,
                        null,
                        R.drawable.icon_carrefourpay, false
                    )
                )
            }
            return menuItems
        }

    val helpItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            // Exactly one contact entry is always added, customer care when helpcenter is on and
            // contact us otherwise, so this list is never empty.
            val isHelpcenterSupported = FeatureToggleHelperImp.isFeatureSupported("helpcenter")
            if (isHelpcenterSupported) {
                // Help entries pass an empty subtitle, so getSubtitle returns "" for them rather
                // than null.
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.customer_service) },
                        "",
                        NORMAL_ACTION_ROUTE,
                        CustomerCareActivity::class.java,
                        R.drawable.ic_customer_care, false
                    )
                )
            } else {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.contact_us_title) },
                        "",
                        NORMAL_ACTION_ROUTE,
                        ContactUsActivity::class.java,
                        R.drawable.icon_contactus, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("about_us")) {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_about_us_label) },
                        "",
                        NORMAL_ACTION_ROUTE,
                        AboutUsActivity::class.java,
                        R.drawable.icon_aboutus, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("terms_and_conditions")) {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_terms_and_conditions_label) },
                        "",
                        NORMAL_ACTION_ROUTE,
                        TermsAndConditionsActivity::class.java,
                        R.drawable.icon_termsconditions, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("privacy_policy")) {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_privacy_policy_label) },
                        "",
                        NORMAL_ACTION_ROUTE,
                        PrivacyPolicyActivity::class.java,
                        R.drawable.icon_privacypolicy, false
                    )
                )
            }
            // The account deletion entry depends on a config string rather than a boolean toggle;
            // InStoreHelper.isValidConfig decides whether that string enables it.
            val accountDeletionConfig = FeatureToggleHelperImp.getStringValueFromConfig("common.account_deletion.config")
            if (InStoreHelper.isValidConfig(accountDeletionConfig)) {
                // Shares PrivacyPolicyActivity with the privacy policy entry, so a handler must
                // check the action type to tell the two apart.
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_account_deletion_label) },
                        "",
                        ACCOUNT_DELETION_ROUTE,
                        PrivacyPolicyActivity::class.java,
                        R.drawable.ic_user_black, false
                    )
                )
            }
            // Appended last; it is the only entry using NORMAL_ACTION_SETTINGS, and it has no
            // target class.
            if (DisabledFlag.isEnabled) {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.env_change_label) },
                        "",
                        NORMAL_ACTION_SETTINGS,
                        null,
                        R.drawable.ic_lens_black_24dp, false
                    )
                )
            }
            return menuItems
        }

    val loyaltyItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            // Resolved once and reused by both branches below, so the club card entry opens the
            // same class whichever title it gets.
            val loyaltyCardActivity: Class<*> = LoyaltyCardActivity.resolveActivityClass()
            // Exactly one club card entry is always added; mshare only switches its title between
            // the share title and the club card label.
            if (FeatureToggleHelperImp.isFeatureSupported("mshare")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.share_title) },
                        NORMAL_ACTION_ROUTE,
                        loyaltyCardActivity,
                        R.drawable.icon_myclubcard, false
                    )
                )
            } else {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_club_card_label) },
                        NORMAL_ACTION_ROUTE,
                        loyaltyCardActivity,
                        R.drawable.icon_myclubcard, false
                    )
                )
            }
            // Club offers are added only while mshare is off, so with mshare on, offers never show
            // even if my_club_offers is enabled.
            if (FeatureToggleHelperImp.isFeatureSupported("my_club_offers") && FeatureToggleHelperImp.isFeatureNotSupported("mshare")) {
                menuItems.add(
                    createItem(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_my_club_card_offers_label) },
                        NORMAL_ACTION_ROUTE,
                        MyClubOffersActivity::class.java,
                        R.drawable.icon_mycluboffers, false
                    )
                )
            }
            if (FeatureToggleHelperImp.isFeatureSupported("referral_program")) {
                // The label is looked up once for this check and again for the title. With a null
                // context the check becomes null != null, which is false, so no referral entry is
                // added.
                if (context?.let { ReferralProgramHelper.getReferralLabel(it, R.string.more_referral_program) } != null) {
                    menuItems.add(
                        createItem(
                            false,
                            context?.let { ReferralProgramHelper.getReferralLabel(it, R.string.more_referral_program) },
                            NORMAL_ACTION_ROUTE,
                            null,
                            R.drawable.ic_discover_benefits, CountryConfigHelper.hasNewFeature("referral_program")
                        )
                    )
                }
            }
            return menuItems
        }

    /**
     * Always exactly one wishlist entry, with no toggle check, unlike its gated twin in
     * accountMenuItems.
     */
    val wishlistItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItem(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.wishlist_app_bar_label) },
                    NORMAL_ACTION_ROUTE,
                    WishlistActivityV2::class.java,
                    R.drawable.ic_heart_menu, false
                )
            )
            return menuItems
        }
    /**
     * A single saved cards entry with no payment check; it uses icon_mycards, while walletItems
     * shows saved cards with icon_carrefourpay.
     */
    val savedCardsItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItem(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.saved_cards) },
                    NORMAL_ACTION_ROUTE,
                    null,
                    R.drawable.icon_mycards, false
                )
            )
            return menuItems
        }
    /**
     * Always one service entry, with an empty subtitle.
     */
    val serviceItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItemWithSubtitle(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.service) },
                    "",
                    NORMAL_ACTION_ROUTE,
                    ServiceActivity::class.java,
                    R.drawable.service, false
                )
            )
            return menuItems
        }
    val regionItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            // With multicountry support off, the entry is titled as the language selector and
            // subtitled with countryLabel, which is only the language name. With it on, the title
            // is the country label and the subtitle is languageLabel, e.g. "France (French)".
            val countryTitle = if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) context?.let {
                LocalizedStrings.getLocalizedString(
                    it, com.teldatec.identity.R.string.language_selector_screen_name)
            } else context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_country_label) }
            // Reads the same toggle a second time; title and subtitle only match if both reads
            // agree.
            val countryOrLanguage = if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) countryLabel else languageLabel
            menuItems.add(
                createItemWithSubtitle(
                    false,
                    countryTitle,
                    countryOrLanguage,
                    NORMAL_ACTION_ROUTE,
                    CountryAndLanguageSelectorActivity::class.java,
                    R.drawable.icon_country, false
                )
            )
            // The subtitle is the code from getCurrencyCode2, or "" when that returns null.
            if (FeatureToggleHelperImp.isFeatureSupported("currency_toggle")) {
                menuItems.add(
                    createItemWithSubtitle(
                        false,
                        context?.let { LocalizedStrings.getLocalizedString(it, R.string.currency_title) },
                        CountryConfigHelper.getCurrencyCode2() ?: "",
                        NORMAL_ACTION_ROUTE,
                        CurrencyListFragment::class.java,
                        R.drawable.icon_currency, false
                    )
                )
            }
            return menuItems
        }
    /**
     * Always one entry; its icon comes from the cart module's resources rather than this module's.
     */
    val dradeRexItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItemWithSubtitle(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, com.jalladex.carrefouruae.landeria.R.string.single_use_package_fees) },
                    "",
                    NORMAL_ACTION_ROUTE,
                    DradeRexConsentActivity::class.java,
                    com.teldatec.features.cart.R.drawable.ic_bag_thin, false
                )
            )
            return menuItems
        }
    /**
     * Always one entry, pointing at ContentCardActivity, with an empty subtitle.
     */
    val notificationItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            menuItems.add(
                createItemWithSubtitle(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.notification_center) },
                    "",
                    NORMAL_ACTION_ROUTE,
                    ContentCardActivity::class.java,
                    R.drawable.notification, false
                )
            )
            return menuItems
        }
    val liveShoppingItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()

            // Copies this factory's isVisible at read time, so setVisible(true) must come before
            // reading this list for the entry to be visible.
            menuItems.add(
                createItemWithVisibility(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.live_shopping) },
                    NORMAL_ACTION_ROUTE,
                    VideoShowsActivity::class.java,
                    R.drawable.ic_live_shopping, false, isVisible
                )
            )

            return menuItems
        }

    val logoutItems: List<MoreMenuItem>
        get() {
            val menuItems: MutableList<MoreMenuItem> = ArrayList()
            // Has no target class; CUSTOM_ACTION_LOGOUT is what tells the tap handler to log out.
            menuItems.add(
                createItem(
                    false,
                    context?.let { LocalizedStrings.getLocalizedString(it, R.string.more_logout_label) },
                    CUSTOM_ACTION_LOGOUT,
                    null, R.drawable.icon_logout, false
                )
            )
            return menuItems
        }

    // endregion
    private fun createItem(
        isExternal: Boolean,
        title: String?,
        actionType: MoreMenuActionType?,
        targetActivity: Class<*>?,
        iconRes: Int,
        isHighlighted: Boolean,
        helper: MoreMenuItemHelper? = null // Helper is optional
    ): MoreMenuItem {
        // The new item receives the factory's context; its subtitle and isVisible stay at their
        // defaults unless a wrapper sets them.
        val menuItem = MoreMenuItem(context)
        menuItem.isExternal = isExternal
        menuItem.title = title
        menuItem.actionType = actionType
        menuItem.targetActivity = targetActivity
        menuItem.iconRes = iconRes
        menuItem.isHighlighted = isHighlighted

        return menuItem
    }

    private fun createItemWithVisibility(
        isExternal: Boolean,
        title: String?,
        actionType: MoreMenuActionType?,
        targetActivity: Class<*>?,
        iconRes: Int,
        isHighlighted: Boolean,
        isVisible: Boolean
    ): MoreMenuItem {
        // Builds through createItem, then replaces the default false visibility with the given
        // value.
        val menuItem =
            createItem(isExternal, title, actionType, targetActivity, iconRes, isHighlighted)
        menuItem.isVisible = isVisible
        return menuItem
    }

    private fun createItemWithSubtitle(
        isExternal: Boolean,
        title: String?,
        subtitle: String?,
        actionType: MoreMenuActionType?,
        targetActivity: Class<*>?,
        iconRes: Int,
        isNew: Boolean,
        helper: MoreMenuItemHelper? = null
    ): MoreMenuItem {
        // isNew fills the isHighlighted slot, so on the item "new" and "highlighted" are the same
        // flag.
        val menuItem =
            createItem(isExternal, title, actionType, targetActivity, iconRes, isNew, helper)
        menuItem.subtitle = subtitle
        return menuItem
    }

    // "<country> (<language>)"
    private val languageLabel: String
        private get() {
            // With a null context the language part is skipped, so the result becomes "<country>
            // ()".
            val label = StringBuilder()
            label.append(CountryConfigHelper.getCountryName())
            label.append(" (")
            context?.let {
                label.append(LanguageNames.getLanguageName(it))
            }
            label.append(")")
            return label.toString()
        }

    private val countryLabel: String
        /**
         * Gives the language name alone, or "" when the context is null; the outer let on the
         * nullable context adds nothing by itself.
         */
        private get() = context.let { context?.let { LanguageNames.getLanguageName(it) } }
            ?: ""

    /**
     * Declares no members; it appears only as the type of the optional helper parameters.
     */
    class MoreMenuItemHelper
}
