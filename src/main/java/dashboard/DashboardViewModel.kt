/*
 * Turns the ordered list of dashboard option keys from the feature toggle helper into display
 * items: the first key becomes the default item and the remaining keys become the list of other
 * items. Each key goes through buildItem, which builds a DashboardItem with a localized title,
 * subtitle and icon, and returns null for keys it does not recognise. getDefaultItem and getItems
 * both read the option list again on every call, so they show whatever the helper returns at that
 * moment.
 */
package dashboard

import android.app.Application
import android.content.Context

import com.jalladex.carrefouruae.fendemex.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.viewmodel.BaseViewModel

import model.DashboardItem

import app.ui.util.LocalizedStrings

class DashboardViewModel(appMain: Application) : BaseViewModel(appMain) {
    // The first configured option is the default one; "discover" when none is configured.
    private fun defaultOption(): String {
        return FeatureToggleHelperImp.getSCNGDashboardOptionsList().firstOrNull()
            ?: "discover"
    }

    /**
     * Maps one of five known keys to its item, resolving the title and subtitle with the given
     * context at call time; any other key yields null, which getDefaultItem passes on and getItems
     * skips.
     */
    private fun buildItem(type: String, context: Context): DashboardItem? {
        return when (type) {
            "discover" -> DashboardItem(
                type,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.scng_discover_title
                ),
                LocalizedStrings.getLocalizedString(context, R.string.discover_subtitle),
                R.drawable.ic_scng_discover
            )

            "order_history" -> DashboardItem(
                type,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.scng_orderhistory_title
                ),
                LocalizedStrings.getLocalizedString(context, R.string.history_subtitle),
                R.drawable.ic_sghistory
            )

            "mobimart" -> DashboardItem(
                type,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.mobimart
                ),
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.mobimart_subtitle
                ),
                R.drawable.ic_mobimart
            )

            "payment_methods" -> DashboardItem(
                type,
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.more_payment_method_title
                ),
                LocalizedStrings.getLocalizedString(
                    context,
                    R.string.more_payment_method_subtitle
                ),
                com.jalladex.carrefour.instore.style.R.drawable.ic_scng_more_payment
            )

            "settings" -> return DashboardItem(
                type,
                LocalizedStrings.getLocalizedString(context, R.string.settings),
                LocalizedStrings.getLocalizedString(context, R.string.setting_subtitle),
                R.drawable.ic_settingsblue
            )

            else -> null
        }
    }

    /**
     * Returns the configured keys minus the default one. Because the default is the first key, it
     * is always present when the list is non-empty, and remove drops only its first occurrence, so
     * [order_history, settings, order_history] gives [settings, order_history]. An empty list
     * falls back to discover as the default, removes nothing and returns empty.
     */
    private fun getOtherOptions(): MutableList<String> {
        val defaultOption = defaultOption()
        val scngDashboardOptionsList =
            FeatureToggleHelperImp.getSCNGDashboardOptionsList() as MutableList<String>
        if (scngDashboardOptionsList.isNotEmpty() && scngDashboardOptionsList.contains(
                defaultOption
            )
        ) {
            scngDashboardOptionsList.remove(defaultOption)
        }
        return scngDashboardOptionsList
    }

    /**
     * Null when the first configured key is not one that buildItem knows.
     */
    fun getDefaultItem(context: Context): DashboardItem? {
        return buildItem(defaultOption(), context)
    }

    /**
     * Keeps the configured order and drops keys that buildItem rejects, so the list never holds
     * nulls despite its element type; for example, [discover, mobimart, unknown, settings] gives
     * the mobimart and settings items.
     */
    fun getItems(context: Context): MutableList<DashboardItem?> {
        val list: MutableList<DashboardItem?> = ArrayList()
        for (option in getOtherOptions()) {
            val item = buildItem(option, context)
            item?.let { list.add(it) }
        }
        return list
    }

    companion object
}
