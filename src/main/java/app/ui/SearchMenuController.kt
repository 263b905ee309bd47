/*
 * Adds a help-center search action to an activity's options menu when the "helpcenter_search"
 * feature is enabled, and styles its SearchView on open, on close and on restore. The caller
 * stores the saved expanded state and query with setSearchState before menu inflation, because
 * inflateSearchMenu reads them. Typed text is ignored until submit, which hides the keyboard and
 * passes the query to the QueryListener.
 */
package app.ui

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import app.helpcenter.callbacks.QueryListener
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.fendemex.R as FendeMexR
import com.jalladex.carrefouruae.titaniumfeatures.R as TitaniumR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.features.cart.R as CartR

class SearchMenuController(
    private val activity: BaseActivity,
    private val queryListener: QueryListener
) : SearchView.OnQueryTextListener {

    /**
     * Saved view state, read only by inflateSearchMenu; the defaults are collapsed with no query.
     */
    private var iconified: Boolean = false
    private var query: String? = null

    fun setSearchState(iconified: Boolean, query: String?) {
        this.iconified = iconified
        this.query = query
    }

    fun inflateSearchMenu(menu: Menu?) {
        // When the toggle is off, nothing is inflated and the menu is left unchanged.
        if (FeatureToggleHelperImp.isFeatureSupported("helpcenter_search")) {
            activity.menuInflater.inflate(R.menu.search_menu, menu)
            val searchItem: MenuItem? = menu?.findItem(R.id.action_search)
            val actionView = searchItem?.actionView
            val searchView = actionView?.findViewById<SearchView>(R.id.search_view)
            val searchIcon = actionView?.findViewById<ImageView>(R.id.search_icon)
            if (searchView != null) {
                // The flag is inverted here: iconified = true makes the view open expanded, and
                // the block below restores its background, icon, query and padding for that state.
                searchView.setIconifiedByDefault(!iconified)
                searchView.setOnQueryTextListener(this)
                // The controller is passed in so the handler can reach the activity's resources.
                searchView.setOnSearchClickListener { v ->
                    onSearchClicked(searchIcon, this, v)
                }
                searchView.setOnCloseListener {
                    onCloseSearch(searchView)
                }
                if (iconified) {
                    searchView.setBackgroundResource(FendeMexR.drawable.search_help_center_bg)
                    searchIcon?.visibility = View.VISIBLE
                    // Passing false restores the text without submitting it, so onQueryTextSubmit
                    // does not run on restore.
                    searchView.setQuery(query, false)
                    searchView.setPaddingRelative(
                        activity.resources.getDimension(TitaniumR.dimen.searchview_text_padding_start)
                            .toInt(), 0, 0, 0
                    )
                }
            }
        }
    }

    private fun onSearchClicked(searchIcon: ImageView?, controller: SearchMenuController, view: View) {
        view.setBackgroundResource(FendeMexR.drawable.search_help_center_bg)
        searchIcon?.visibility = View.VISIBLE
        // The start padding here comes from a different dimension than the restore path, which
        // uses searchview_text_padding_start.
        view.setPaddingRelative(
            controller.activity.resources.getDimension(CartR.dimen.height32).toInt(), 0, 0, 0
        )
    }

    /**
     * Returning false lets SearchView carry out its default close behaviour after the background
     * is cleared.
     */
    private fun onCloseSearch(searchView: SearchView): Boolean {
        searchView.setBackgroundResource(0)
        return false
    }

    /**
     * Returning true consumes every keystroke, so only a submitted query reaches the
     * QueryListener.
     */
    override fun onQueryTextChange(s: String) = true

    override fun onQueryTextSubmit(s: String): Boolean {
        // Hide the keyboard
        val focusedView = activity.currentFocus
        // If nothing has focus, the keyboard step is skipped and the query is still forwarded.
        if (focusedView != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        queryListener.onQueryChanged(s)
        // Returning true marks the submit as handled, so SearchView skips its default submit
        // action.
        return true
    }
}
