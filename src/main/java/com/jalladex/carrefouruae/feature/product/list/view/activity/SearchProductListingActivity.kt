/*
 * Runs a product search results screen. It reads the search extras from the launching or new
 * intent, builds a SearchProductListingFragment from them and places it in the listing container,
 * then reports a screen view. The fragment calls back through SearchCallback and the filter
 * callback, and filter queries are passed back into it. The keyword stored in searchKeyword
 * decides whether a new intent rebuilds the fragment, and it is written back into the search box
 * on resume. Feature toggles set delivery slot and address bar visibility when the view
 * initializes or a selection is applied.
 */
package com.jalladex.carrefouruae.feature.product.list.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.utils.StringUtils
import app.analytics3.AnalyticsTracker
import events.EventBus
import app.productlisting.SearchProductListingFragment
import callbacks.SearchCallback
import com.cysanex.base.utils.SnackbarBuilder

class SearchProductListingActivity : ProductFilterActivity(), SearchCallback {
    private var categoryName: String? = null
    private var categoryId: String? = null
    private var searchQuery: String? = null
    private var categoryFilter: String? = null
    private var rawSearchInput: String? = null
    private var sourceTag: String? = null
    private var errorSearch: String? = null
    private var referrer: String? = null
    /**
     * Assigned only when handleSearchIntent takes its new-search branch. onQueryChanged needs it
     * set first, or reading it throws.
     */
    private lateinit var searchProductListingFragment: SearchProductListingFragment
    private var searchKeyword: String? = null
    private var extendedSearch: Boolean = false
    private var initialFilters: String? = null
    private var fromDeeplink: Boolean? = false

    /**
     * The toolbar is left as is; the top navigation is set up in setupSearchLayout instead.
     */
    override fun setupToolbar(toolbar: Toolbar?, txtTitle: TextView) = Unit

    override fun setupSearchLayout() {
        // The page header's structure is applied before the base class builds its search layout.
        setupTopNavigation(EventBus.pageHeader().pageStructure, null, null)
        super.setupSearchLayout()
    }

    override fun updateDeliverySlotVisibility() {
        // The dynamic page structure flag takes precedence and hides both views. The delivery_slot
        // flag only ever shows the delivery slot view and never hides it.
        if (FeatureToggleHelperImp.dynamicPageStructure.isSupported()) {
            deliverySlotLayout.visibility = View.GONE
            addressBarContainer.visibility = View.GONE
        } else if (FeatureToggleHelperImp.isFeatureSupported("delivery_slot")) {
            deliverySlotLayout.visibility = View.VISIBLE
        }
    }

    override fun applySelection() {
        updateDeliverySlotVisibility()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        setContentView(R.layout.activity_product_listing)
        handleSearchIntent(intent)
    }

    public override fun onResume() {
        super.onResume()
        // After returning to the screen, the search box again shows the keyword the listing was
        // built for.
        searchKeyword?.let { super.setSearchQuery(it) }
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleSearchIntent(intent)
    }

    private fun handleSearchIntent(intent: Intent) {
        val extras = intent.extras
        // An intent whose term equals the stored keyword keeps the current fragment and only
        // repeats the analytics below. For example, "milk" arriving while searchKeyword is "milk"
        // skips the whole block.
        if (isDifferentSearch(StringUtils.getNonNullString(extras?.getString(CARTDETAILS)))) {
            rawSearchInput = extras?.getString("")
            categoryId = extras?.getString("categoryId")
            searchQuery = extras?.getString("search")
            categoryFilter = extras?.getString("categoryFilter")
            fromDeeplink = extras?.getBoolean("from_deeplink")
            sourceTag = extras?.getString(SOURCE)
            categoryName = extras?.getString("categoryName")
            errorSearch = extras?.getString("errorSearch")
            referrer = extras?.getString(SOURCE)
            // For a non-deeplink launch with term "milk" and search "dairy", the keyword is
            // "milk". For a deeplink, it is "dairy".
            searchKeyword = if(fromDeeplink ==false) extras?.getString(CARTDETAILS) else extras?.getString("search")
            extendedSearch = extras?.getBoolean("extendedSearch") ?: false
            initialFilters = extras?.getString(DEFAULT_LISTING_FILTER)

            supportFragmentManager.beginTransaction().also {
                searchProductListingFragment = SearchProductListingFragment.Args.newInstance(categoryId, categoryFilter, searchQuery, fromDeeplink, categoryName, initialFilters, searchKeyword, searchKeyword, extendedSearch, errorSearch, rawSearchInput, sourceTag)
                searchProductListingFragment.setSearchCallback(this)
                searchProductListingFragment.setFilterCallback(this)
                it.replace(R.id.container_category_product, searchProductListingFragment)
                it.commit()
                // Runs after the transaction is committed, so the search view and keyboard state
                // follow each rebuilt listing.
                showSearchView()
                hideKeyboard()
            }
        }
        // Runs on every intent, rebuilt or not. Keyword "milk" gives "productsearch|milk", and a
        // null keyword gives "productsearch|".
        val searchScreenName = "productsearch|" + (searchKeyword
                ?: "")
        AnalyticsTracker.sendScreenView(this, searchScreenName, true)
        trackScreenView(searchScreenName, searchScreenName)
    }

    override fun logScreenOpenEvent() {}
    override fun getLayoutId(): Int = super.getLayoutId()

    override fun onQueryChanged(selectedFilters: String) {
        // Passes the selected filter string unchanged to the fragment, which applies it to the
        // listing.
        searchProductListingFragment.applyQueryFilters(selectedFilters)
    }

    private fun isDifferentSearch(input: String): Boolean {
        // Before the first intent searchKeyword is null, so any term counts as different and the
        // first call always builds the fragment.
        return input != searchKeyword
    }

    override fun showSnackbar(type: String, message: String, listener: View.OnClickListener?) {
        SnackbarBuilder.showWithAction(this, message, type, getString(R.string.try_again), listener)
    }

    override fun showNoConnection(retry: () -> Unit) {
        // The retry callback is wrapped so the error view's action calls it with no arguments.
        showErrorView(NO_CONNECTION, getString(R.string.no_connection_text)) { retry() }
    }

    override fun hideNoConnection() {
        hideErrorView()
    }

    override fun onFilterReset() {
        resetFilterState()
    }

    override fun onAddressChanged() {
        super.onAddressChanged()
    }

    override fun onViewInitialized() {
        // Visibility is set once the views exist, because the delivery slot and address bar views
        // are touched directly.
        updateDeliverySlotVisibility()
    }

    /** The soft keyboard opened for the search goes with the screen. */
    private fun releaseResources() {
        hideKeyboard()
    }

    companion object {
        /** The typed search term, as BaseSearchActivity starts this screen with it. */
        const val CARTDETAILS = BaseSearchActivity.TERM
        /** Where the search was started from. */
        const val SOURCE = "source"
        /** The filter query the listing opens with. */
        const val DEFAULT_LISTING_FILTER = "default_listing_filter"
        private const val NO_CONNECTION = "no_connection"
    }
}
