package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import analytics.AnalyticsTracker
import app.analytics5.ScanGoAnalytics
import callbacks.StringCallback
import com.jalladex.carrefouruae.fendemex.R
import localization.getLocalizedString

/**
 * The Scan & Go sort choices (price low to high, price high to low, name A to Z, name Z to A), the
 * current one checked. Picking one closes the dialog and hands its key ("sortByPriceMinFirst",
 * "sortByPriceMaxFirst", "sortByNameAsc", "sortByNameDesc") to the callback. screen 1 is the
 * basket list, whose pick is tracked as its sort_selected event; other screens track the history
 * sort event.
 */
class SortDialog(private val screen: Int = 1) : DialogFragment() {

    private var callback: StringCallback? = null
    private var sortType: String = ""
    private var currentScreen: Int = screen

    fun setSortType(callback: StringCallback, sortType: String) {
        this.callback = callback
        this.sortType = sortType
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SCREEN, currentScreen)
        outState.putString(KEY_SORT_TYPE, sortType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            currentScreen = it.getInt(KEY_SCREEN, currentScreen)
            sortType = it.getString(KEY_SORT_TYPE) ?: sortType
        }
        val keys = SORT_KEYS
        val labels = arrayOf(
            getLocalizedString(R.string.scng_sort_price_low_to_high),
            getLocalizedString(R.string.scng_sort_price_high_to_low),
            getLocalizedString(R.string.scng_sort_name_a_to_z),
            getLocalizedString(R.string.scng_sort_name_z_to_a)
        )
        return AlertDialog.Builder(requireContext())
            .setTitle(getLocalizedString(R.string.sort_by))
            .setSingleChoiceItems(labels, keys.indexOf(sortType)) { dialog, which ->
                dialog.dismiss()
                val event = if (currentScreen == 1) {
                    ScanGoAnalytics.sortSelected(keys[which])
                } else {
                    ScanGoAnalytics.historySortOptionSelected(keys[which])
                }
                AnalyticsTracker.getInstance(requireContext()).trackEvent(event)
                callback?.onResult(keys[which])
            }
            .create()
    }

    companion object {
        private val SORT_KEYS = arrayOf("sortByPriceMinFirst", "sortByPriceMaxFirst", "sortByNameAsc", "sortByNameDesc")
        private const val KEY_SCREEN = "screen"
        private const val KEY_SORT_TYPE = "sort_type"
    }
}
