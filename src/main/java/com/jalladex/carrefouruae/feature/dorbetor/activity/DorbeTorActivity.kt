/*
 * Shows a page of server-driven components for one category, and its companion decides which
 * listing screen a category opens. onCreate injects, reads the page type, category id and name,
 * preview flag and version, strips "clp_" from the id and passes everything to
 * PageComponentsFragment. When the component is ready, the screen is logged, a guest token is
 * fetched for a logged-out user who has none, and filter and loading updates are subscribed to.
 * Filters from the page go into ClpFilterProductListingController.applyFilters, and wishlist
 * changes and non-error filter results reload the products.
 */
package com.jalladex.carrefouruae.feature.dorbetor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.cityselect.SelectCityAndAreaFragment
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.DaggerInjectableActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.CategoryProductListingActivity
import com.jalladex.carrefouruae.feature.product.list.view.activity.SearchFlutterHolderActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.ClpFilterProductListingController
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2
import app.di.AppComponent2
import analytics.braze2.BrazeEventLogger
import app.checkout.GuestAccessTokenViewModel
import app.analytics2.AnalyticsEvents
import pagecomponents3.PageComponentsFragment
import app.analytics3.AnalyticsTracker
import callbacks.WishListCallback
import app.search.FilterResult

class DorbeTorActivity :
    DaggerInjectableActivity<AppComponent2>(), WishListCallback {

    /**
     * Both lazy helpers come from the component returned by createComponent.
     */
    private val sessionHelper: BaseSharedPreferences by lazy { createComponent().provideSharedPreferences() }
    private val listingHelper: GuestAccessTokenViewModel by lazy { createComponent().guestAccessViewModel() }
    private var categoryId: String? = null
    /**
     * Stays -1 until onCreate reads "page_component_type". getInt returns 0 when that key is
     * missing from non-null extras.
     */
    private var pageComponentType=-1

    override fun updateDeliverySlotVisibility() {
        // Dynamic page structure takes priority: when it is supported, both bars are hidden and
        // the delivery_slot toggle is not checked. When neither case holds, visibility is left
        // unchanged.
        when {
            FeatureToggleHelperImp.dynamicPageStructure.isSupported() -> {
                deliverySlotLayout.visibility = View.GONE
                addressBarContainer.visibility = View.GONE
            }
            FeatureToggleHelperImp.isFeatureSupported("delivery_slot") -> {
                deliverySlotLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun setupToolbar(toolbar: Toolbar?, toolbarTV: TextView?) {
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun getSelectedNavigationItemId(): Int {
        return R.id.new_home_action_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and trackPageView = false both happen before super.onCreate, so they are
        // already in place when the base class's onCreate runs.
        createComponent().inject(this)
        trackPageView = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clp_component)
        var title: String? = null
        var version: String? = null
        var isPreview = false
        // With no extras, every value keeps its default: null title, id and version, and a false
        // preview flag.
        intent.extras?.let {
             pageComponentType = it.getInt("page_component_type")
             categoryId = it.getString("categoryId")
            title = it.getString("categoryName")
            isPreview = it.getBoolean("is_preview")
            version = it.getString("version")
        }

        onTitleUpdated(title)

        subscribeToAppNavigator()

        updateDeliverySlotVisibility()
        setupView()
        // For example, "clp_123" becomes "123". replace removes every "clp_" in the id, not only a
        // leading one.
        categoryId?.let {
            if(it.startsWith("clp_")){
                categoryId = it.replace("clp_","")
            }
        }
        PageComponentsFragment.show(supportFragmentManager,R.id.content_container,categoryId,title,this,pageComponentType,isPreview,version)
        // The path adds the prefix back to the stripped id. An id of "123" or "clp_123" therefore
        // gives the same path, and a null id is written as "null".
        BrazeEventLogger.setLastViewedPage(this,"mafuae/en/n/c/clp_$categoryId")
    }

    override fun onResume() {
        super.onResume()
        onSendScreenName()
    }

    override fun onComponentReady() {
        // The screen name is always "Categories"; the page type comes from pageComponentType.
        trackScreenView("Categories", AnalyticsEvents.getPageType(pageComponentType))
        val token: String = sessionHelper.guestToken
        // A token is fetched only when the stored guest token is empty and no user is logged in.
        if (token.isEmpty() && !sessionHelper.isUserLoggedIn) {
            listingHelper.fetchAccessToken()
        }
        observeViewModel()
    }

    private fun onSendScreenName() {
        val pageCategory: String = AnalyticsEvents.getPageType(pageComponentType)
        trackScreenView(pageCategory, pageCategory)
    }

    override fun setupSearchLayout() {
        setSearchState(false,
            backArrow = true,
            searchBar = true,
            toolbarTitle = false,
            iconified = true)
    }

    override fun logScreenOpenEvent() {
        // Reads the page type straight from the extras rather than from pageComponentType. With no
        // extras, it passes null to getPageType.
        val componentPageType = intent.extras?.getInt("page_component_type")
        val pageType = AnalyticsEvents.getPageType(componentPageType)
        AnalyticsTracker.sendScreenViewWithPreferences(this,pageType,sessionHelper)
    }

    override fun onSupportNavigateUp(): Boolean {
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun createComponent(): AppComponent2 {
        return CarrefourApplication.getInstance().mainAppComponent
    }

    override fun onQueryChanged(selectedFilters: String) {
        // Publishes the selected filter string to whatever observes the shared applyFilters value.
        ClpFilterProductListingController.applyFilters.value = selectedFilters
    }

    // A product of the page was added to or removed from the wishlist: reload the products shown.
    override fun onWishListChanged() {
        refreshProducts()
    }

    /**
     * Null or empty titles are ignored. Other titles go through StringUtils2.formatText before
     * display.
     */
    fun setCategoryTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            onTitleUpdated(StringUtils2.formatText(title).toString())
        }
    }

    /**
     * Loads the addresses for the given store in the current language through addressViewModel.
     */
    private fun saveStoreId(storeId: String) {
        val lang: String = sessionHelper.currentLanguage
        addressViewModel.loadAddresses(storeId, lang)
    }

    private fun showCityAreaSheet() {
        val bottomSheet = SelectCityAndAreaFragment()
        bottomSheet.show(supportFragmentManager, "")
    }

    private fun observeViewModel(){
        getCompositeDisposable().add(mViewModel.filterState.subscribe { result ->
            hideProgress()
            // Progress is hidden for every result, but products reload only when the result is not
            // an error.
            if (result !is FilterResult.Error) refreshProducts()
        })

        // Any loading update, whatever its value, hides progress.
        mViewModel.getLoadingLiveData().observe(this){
            hideProgress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The children of the primary navigation fragment get the result first. With no primary
        // navigation fragment, nothing is forwarded.
        handleActivityResult(requestCode, resultCode, data)

        handleIntentExtras()

        // Request code 100 with RESULT_OK refreshes the delivery slot header.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            deliverySlotLayout.refreshHeader()
        }
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    // A true extra opens the city/area sheet; an explicit false extra reloads addresses for the current store.
    private fun handleIntentExtras() {
        // The extra is removed after use, so a later result does not reopen the sheet. The second
        // check reads a default of true, so an absent extra triggers neither branch.
        intent?.takeIf { it.getBooleanExtra("show_city_area_sheet", false) }
            ?.let {
                it.removeExtra("show_city_area_sheet")
                showCityAreaSheet()
            }
            ?: intent?.takeIf { !it.getBooleanExtra("show_city_area_sheet", true) }
                ?.let { saveStoreId(sessionHelper.tryToGetStoreID()) }
    }

    companion object CLPLauncher {

        /**
         * An SDUI launch opens this activity with the id unchanged. Otherwise the "clp_" prefix is
         * removed, and the flutter listing toggle chooses between SearchFlutterHolderActivity with
         * type "PLP" and CategoryProductListingActivity.
         */
        fun createIntent(
            context: Context?,
            shouldLaunchAsSDUI: Boolean,
            categoryId: String?,
            categoryName: String?,
        ): Intent {
            return if (shouldLaunchAsSDUI.not()) {
                // removePrefix drops only a leading "clp_", so "clp_12" becomes "12". A null id
                // stays null.
                val finalCategoryId = categoryId?.removePrefix("clp_")

                if(FeatureToggleHelperImp.isFeatureSupported("flutter.listing_page.enabled")){
                    Intent(context, SearchFlutterHolderActivity::class.java).apply {
                        putExtra("type", "PLP")
                        putExtra("categoryId", finalCategoryId)
                        putExtra("categoryName", categoryName)
                    }
                }else {
                    Intent(context, CategoryProductListingActivity::class.java)
                        .putExtra("categoryId", finalCategoryId)
                        .putExtra("categoryName", categoryName)
                }

            } else {
                // No page_component_type extra is put here, so onCreate reads 0 for it.
                Intent(context, DorbeTorActivity::class.java)
                    .putExtra("categoryId", categoryId)
                    .putExtra("categoryName", categoryName)
            }
        }


    }

}
