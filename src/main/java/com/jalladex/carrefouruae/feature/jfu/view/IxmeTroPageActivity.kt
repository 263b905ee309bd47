/*
 * Shows a personalised page of products built on ProductFilterActivity, with search turned off,
 * and places IxmeTroFragment in content_container. setupSearchLayout sets the title from the
 * stored user name and sends a screen view. It also shows the delivery slot when its toggle is on
 * and starts observing addUpdateViewModel. A result coming back from another screen is first
 * passed to the child fragments of the primary navigation fragment. After that, an intent extra
 * decides whether to open the city and area sheet or to load addresses for the stored store.
 */
package com.jalladex.carrefouruae.feature.jfu.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.analytics3.AnalyticsTracker
import app.cityselect.SelectCityAndAreaFragment
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.product.list.view.activity.ProductFilterActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import session.AppSession

class IxmeTroPageActivity : ProductFilterActivity() {

    override fun updateDeliverySlotVisibility() {
        // When the toggle is off, nothing is done here, so the layout keeps whatever visibility it
        // already had.
        if (FeatureToggleHelperImp.isFeatureSupported("delivery_slot")) {
            deliverySlotLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun setupToolbar(toolbar: Toolbar?, imgSearch: TextView?) {
        super.setupToolbar(toolbar, imgSearch)
    }


    override fun setupSearchLayout() {
        setSearchState(
            searchBar = false,
            toolbarTitle = true,
            logo = false,
            backArrow = true,
            iconified = false
        )
        // The user name is joined straight onto the localized string, and no separator is added
        // here.
        onTitleUpdated(
            AppSession.getInstance().baseSharedPreferences.getUserName()+
                    LocalizedStrings.getLocalizedString(this, R.string.jfu_page)
        )
        trackScreenView()
        updateDeliverySlotVisibility()
        observeViewModel()
        // The second argument always uses the English suffix "'s page", whatever the current
        // language is.
        setToolbarTitleAndCategory(AppSession.getInstance().baseSharedPreferences.getUserName() + LocalizedStrings.getLocalizedString(this, R.string.jfu_page), AppSession.getInstance().baseSharedPreferences.getUserName() + "'s page")
    }


    override fun isSearchEnabled(): Boolean = false

    override fun getSelectedNavigationItemId(): Int = R.id.more_action_item
    override fun onQueryChanged(selectedFilters: String) {
        // No-op for JFU implementation
    }
    override fun logScreenOpenEvent() {
    }
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Child fragments receive the result before the city and area extra is handled below.
        dispatchActivityResultToFragments(requestCode, resultCode, data)
        handleCityAreaIntent()
        // Only request code 100 together with RESULT_OK refreshes the delivery slot header.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            deliverySlotLayout.refreshHeader()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the flag is already set when the base class setup runs.
        setTrackPageView(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jfu_landing_page)
        showIxmeTroFragment()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden first so it does not stay open after the back action.
        currentFocus?.let {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressedDelegate()
        return true
    }

    private fun showIxmeTroFragment() {
        IxmeTroFragment.show(supportFragmentManager, R.id.content_container)
    }
    private fun observeViewModel() {
        // All three outcomes hide the progress indicator, but only a primary success also
        // refreshes the cart badge.
        addUpdateViewModel.primarySuccess.observe(this) { onPrimaryStateChanged(it) }
        addUpdateViewModel.errorOccurred.observe(this) { onSecondaryStateChanged(it) }
        addUpdateViewModel.secondarySuccess.observe(this) { onTertiaryStateChanged(it) }
    }

    private fun onPrimaryStateChanged(state: Boolean?) {
        hideProgress()
        refreshCartBadge()
    }

    private fun onSecondaryStateChanged(state: Boolean?) {
        hideProgress()
    }

    private fun onTertiaryStateChanged(state: Boolean?) {
        hideProgress()
    }
    private fun trackScreenView() {
        AnalyticsTracker.sendScreenView(this, "just_for_you_page")
    }
    @Suppress("DEPRECATION")
    private fun dispatchActivityResultToFragments(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are forwarded only to fragments nested inside the primary navigation fragment;
        // when there is none, nothing is forwarded.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleCityAreaIntent() {
        intent?.let {
            when {
                // If the extra is true, it is removed so the sheet is not shown again on a later
                // result. If it is explicitly false, the stored store is applied. If it is absent,
                // both checks fail: the first default gives false, and the second default gives
                // true, which negates to false.
                it.getBooleanExtra("show_city_area_sheet", false) -> {
                    it.removeExtra("show_city_area_sheet")
                    showCityAreaSheet()
                }
                !it.getBooleanExtra("show_city_area_sheet", true) -> {
                    applyStoreSelection(AppSession.getInstance().baseSharedPreferences.tryToGetStoreID())
                }
            }
        }
    }
    private fun showCityAreaSheet() {
        SelectCityAndAreaFragment().show(supportFragmentManager, "")
    }

    /**
     * The title is set again on every resume, so a user name changed elsewhere shows up when the
     * user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        setToolbarTitleAndCategory(
            AppSession.getInstance().baseSharedPreferences.getUserName() + LocalizedStrings.getLocalizedString(this, R.string.jfu_page),
            AppSession.getInstance().baseSharedPreferences.getUserName() + "'s page"
        )
    }




    /**
     * Loads the addresses for the given store code in the current app language.
     */
    private fun applyStoreSelection(storeCode: String) {
        addressViewModel.loadAddresses(
            storeCode,
            AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
        )
    }
}
