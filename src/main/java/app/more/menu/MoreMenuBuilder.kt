/*
 * Builds the sections of a "more" menu as a list of MoreMenuBuilder nodes, each with a localized
 * title and a list of MoreMenuItem children read from this instance's MoreMenuItem data source.
 * Each add helper creates a new node with the same context and appends it to the list passed in.
 * Some helpers append only when a feature toggle or country check passes; others always append.
 * buildMainMenu and buildAccountMenu call the helpers in a fixed order, and that order is the
 * order of sections in the returned list.
 */
package app.more.menu

import android.content.Context
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.postorder.R as PostOrderR

/**
 * The same class is both the factory and the result: a root instance runs the build methods, and
 * each section it returns is another MoreMenuBuilder whose title, children and wallet fields were
 * set by the root.
 */
class MoreMenuBuilder(private val context: Context?) {
    /**
     * Every instance builds its own MoreMenuItem at construction, including the section nodes, but
     * a section's children always come from the root's data source.
     */
    private val dataSource = MoreMenuItem(context)
    /**
     * Stays null when the context is null, because every helper computes the title inside
     * context?.let.
     */
    var title: String? = null
        private set
    /**
     * The private setter still lets the root write it on a new section, because the helpers are
     * members of this same class.
     */
    var children: List<MoreMenuItem>? = null
        private set
    private var selected: Boolean = false
    /**
     * Set only on the wallet section, from the "instore.maf_retail_pay.enabled" toggle; every
     * other section keeps false.
     */
    var featureEnabled: Boolean = false
        private set
    /**
     * Empty by default; only the wallet section is given the route "maf_retail_pay".
     */
    var route: String = ""
        private set

    /**
     * Adds the section only when the "services" toggle is supported.
     */
    private fun addServices(list: ArrayList<MoreMenuBuilder>) {
        if (FeatureToggleHelperImp.isFeatureSupported("services")) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.service
                        )
                    }
                    it.children = dataSource.serviceItems
                })
        }
    }

    private fun addRegion(list: ArrayList<MoreMenuBuilder>) {
        // Unlike the other sections, this one is gated on its data rather than a toggle: it is
        // added only when regionItems is neither null nor empty.
        if (!dataSource.regionItems.isNullOrEmpty()) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.more_settings_label
                        )
                    }
                    it.children = dataSource.regionItems
                })
        }
    }

    /**
     * Always added, with no toggle or data check.
     */
    private fun addReorder(list: ArrayList<MoreMenuBuilder>) {
        list.add(
            MoreMenuBuilder(this.context).also {
                it.title = this.context?.let { context ->
                    LocalizedStrings.getLocalizedString(
                        context,
                        PostOrderR.string.buy_again
                    )
                }
                it.children = dataSource.reorderItems
            })
    }

    /**
     * Adds the section only when the "wishlist_v2" toggle is supported.
     */
    private fun addWishlist(list: ArrayList<MoreMenuBuilder>) {
        if (FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.wishlist_menu_bar_label
                        )
                    }
                    it.children = dataSource.wishlistItems
                })
        }
    }

    /**
     * Always added.
     */
    private fun addHelp(list: ArrayList<MoreMenuBuilder>) {
        list.add(
            MoreMenuBuilder(this.context).also {
                it.title = this.context?.let { context ->
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.more_information_label
                    )
                }
                it.children = dataSource.helpItems
            })
    }

    /**
     * Always added; buildAccountMenu's notification section uses this same title string.
     */
    private fun addAccount(list: ArrayList<MoreMenuBuilder>) {
        list.add(
            MoreMenuBuilder(this.context).also {
                it.title = this.context?.let { context ->
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.more_account_label
                    )
                }
                it.children = dataSource.accountMenuItems
            })
    }

    /**
     * Gated on a country setting rather than a feature toggle, and takes its title from the
     * LandeRiaR resources.
     */
    private fun addDradeRex(list: ArrayList<MoreMenuBuilder>) {
        if (CountryConfigHelper.isQuanoViaSupported) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            LandeRiaR.string.single_use_package_fees
                        )
                    }
                    it.children = dataSource.dradeRexItems
                })
        }
    }

    private fun addLoyaltyCard(list: ArrayList<MoreMenuBuilder>) {
        // Either toggle is enough: with "my_club" off and "cashback" on, the section is still
        // added.
        if (FeatureToggleHelperImp.isFeatureSupported("my_club") ||
            FeatureToggleHelperImp.isFeatureSupported("cashback")
        ) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.more_my_club_label
                        )
                    }
                    it.children = dataSource.loyaltyItems
                })
        }
    }

    private fun addWallet(list: ArrayList<MoreMenuBuilder>) {
        // The two branches exclude each other and the wallet check wins. If the wallet is
        // supported and the saved-cards toggle is also on, only the wallet section is added; if
        // neither holds, nothing is added.
        if (CountryConfigHelper.isCarrefourPayWalletSupported()) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            LandeRiaR.string.carrefour_wallet
                        )
                    }
                    it.children = dataSource.walletItems
                    // The wallet section is the only one that sets selected, featureEnabled and
                    // route.
                    it.selected = CountryConfigHelper.hasNewFeature("maf_retail_pay")
                    it.featureEnabled = FeatureToggleHelperImp
                        .isFeatureSupported("instore.maf_retail_pay.enabled")
                    it.route = "maf_retail_pay"
                })
        } else if (FeatureToggleHelperImp
                .isFeatureSupported("checkout.saved_cards_hypermax.enabled")
        ) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.carrefour_pay
                        )
                    }
                    it.children = dataSource.savedCardsItems
                })
        }
    }

    /**
     * Always added, titled with the none_text string.
     */
    private fun addLogout(list: ArrayList<MoreMenuBuilder>) {
        list.add(
            MoreMenuBuilder(this.context).also {
                it.title = this.context?.let { context ->
                    LocalizedStrings.getLocalizedString(
                        context,
                        R.string.none_text
                    )
                }
                it.children = dataSource.logoutItems
            })
    }

    private fun addLiveShopping(list: ArrayList<MoreMenuBuilder>) {
        // Adds the section only when the "bambuser_live_shopping" toggle is supported.
        if (FeatureToggleHelperImp.isFeatureSupported("bambuser_live_shopping")) {
            list.add(
                MoreMenuBuilder(
                    this.context
                ).also {
                    it.title =
                        this.context?.let { context ->
                            LocalizedStrings.getLocalizedString(
                                context,
                                R.string.more_live_shopping
                            )
                        }
                    it.children = dataSource.liveShoppingItems
                }
            )
        }
    }

    /**
     * Each call builds a fresh list and reads the toggles again at that moment. Reorder and help
     * are always present, so the result holds between 2 and 6 sections.
     */
    fun buildMainMenu(): List<MoreMenuBuilder> {
        val list = ArrayList<MoreMenuBuilder>()

        addServices(list)
        addRegion(list)
        addLiveShopping(list)
        addReorder(list)
        addWishlist(list)
        addHelp(list)

        return list
    }

    /**
     * Account, help and logout are always present, so this returns 3 to 11 sections. When the
     * "notification_center" toggle is on, the notification section comes first and carries the
     * same more_account_label title as the account section added later.
     */
    fun buildAccountMenu(): List<MoreMenuBuilder> {
        val list = ArrayList<MoreMenuBuilder>()

        if (FeatureToggleHelperImp.isFeatureSupported("notification_center")) {
            list.add(
                MoreMenuBuilder(this.context).also {
                    it.title = this.context?.let { context ->
                        LocalizedStrings.getLocalizedString(
                            context,
                            R.string.more_account_label
                        )
                    }
                    it.children = dataSource.notificationItems
                })
        }
        addLiveShopping(list)
        addAccount(list)
        addServices(list)
        addDradeRex(list)
        addLoyaltyCard(list)
        addWallet(list)
        addRegion(list)
        addHelp(list)
        addLogout(list)

        return list
    }
}
