/*
 * Builds the dashboard menu entries from a feature-toggle list of option keys and exposes them as
 * Compose state. loadOptions runs buildOptions, which turns every key except the last into a
 * DashboardItem through createOption. Keys that createOption does not recognise are dropped. The
 * last key is handled separately by getDefaultOption, which uses "order_history" when the list is
 * empty. Each item's title and subtitle come from localized strings and its icon is looked up by
 * drawable name, so every call needs a Context.
 */
package app.dashboard

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.ftg.product.FtgCommonUtils
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.zalnetix.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import ftg.ui.BaseViewModel
import javax.inject.Inject
import app.content.ContentController
import model.DashboardItem

class DashboardOptionsViewModel @Inject constructor(contentController: ContentController):
    BaseViewModel(contentController) {

    /**
     * Holds an empty list until loadOptions runs, and only this class writes it; options is the
     * read-only view.
     */
    private val optionsState = mutableStateOf<List<DashboardItem>>(emptyList())
    val options: State<List<DashboardItem>> get() = optionsState

    private fun buildOptions(context: Context): List<DashboardItem> {
        val options = mutableListOf<DashboardItem>()
        val allOptions = FeatureToggleHelperImp.getMFTGDashboardOptionsList() as MutableList<String>
        // The last entry is the default option (see getDefaultOption), so it is left out here.
        allOptions.lastOrNull()?.let { allOptions.remove(it) }

        // List order is kept. For example, ["discover", "foo", "order_history"] shows only
        // "discover", because "foo" maps to null and "order_history" is the default.
        allOptions.forEach { optionKey ->
            createOption(optionKey, context)?.let { options.add(it) }
        }
        return options
    }

    fun getDefaultOption(context: Context): DashboardItem? {
        // If the last key is one createOption does not know, this returns null rather than falling
        // back.
        val defaultOptionKey = FeatureToggleHelperImp.getMFTGDashboardOptionsList().lastOrNull() ?: "order_history"
        return createOption(defaultOptionKey, context)
    }

    /**
     * The cmsId of each item is the option key itself, so it matches the toggle list entry.
     */
    fun createOption(option: String, context: Context): DashboardItem? {
        return when (option) {
            "order_history" -> {
                DashboardItem(
                    cmsId = option,
                    title = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_more_order_history_title
                    ),
                    subtitle = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_more_order_history_desc
                    ),
                    icon = FtgCommonUtils.getDrawableId(context, "ftg_ic_my_orders_gray")
                )
            }

            "discover" -> {
                DashboardItem(
                    cmsId = option,
                    title = LocalizedStrings.getLocalizedString(context, R.string.ftg_discover),
                    subtitle = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_more_discover_desc
                    ),
                    icon = FtgCommonUtils.getDrawableId(context, "ic_discover")
                )
            }

            "payment_methods" -> {
                DashboardItem(
                    cmsId = option,
                    title = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_more_payment_method_title
                    ),
                    subtitle = LocalizedStrings.getLocalizedString(
                        context,
                        R.string.ftg_more_payment_method_desc
                    ),
                    icon = FtgCommonUtils.getDrawableId(context, "ftg_ic_payment_cards")
                )
            }
            else -> {
                null
            }
        }
    }

    fun loadOptions(context: Context) {
         // The whole list is replaced rather than edited in place, so Compose readers of options
         // see the change.
         optionsState.value = buildOptions(context)
    }

}
