/*
 * Hosts the promotion list and detail fragments in a navigation host and reacts to LiveData from
 * PromotionLeafletViewModel. A detail value retitles the toolbar and navigates to the detail
 * fragment, a title value opens a promotion link, and a true selection value starts a
 * write-storage document request. That request's FileStatus comes back through FileStatusHandler,
 * which passes a successful URI to downloadPromotion. Back presses reach onBackPressedDelegate
 * through backCallback: it finishes on the list fragment and otherwise restores the list title
 * before handing off to the base class. onCreate must inject before observeViewModel, and must
 * resolve the nav controller after setContentView.
 */
package com.jalladex.carrefouruae.feature.promotion

import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

import logging.Logger

import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseSearchActivity
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel
import com.jalladex.carrefouruae.feature.promotion.ui.PromotionListFragment
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PermissionViewModel

import app.ui.util.LocalizedStrings

import display.DisplayUtils

import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus

import app.readwrite.uriForWriteStorage

import promotion.leaflet.PromotionLeafletViewModel

import javax.inject.Inject

class PromotionActivity : BaseSearchActivity() {

    @Inject
    lateinit var promotionViewModel: PromotionLeafletViewModel

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    private var navController: NavController? = null

    /**
     * The label is normalised through StringUtils.getNonNullString before it becomes the toolbar
     * title. The second argument, true, turns on the back arrow. The detail object is handed to
     * the destination as a Parcelable under "extra_promotion_detail".
     */
    private val detailObserver = Observer<PromotionModel.PromotionDetail> { it ->
        val title = StringUtils.getNonNullString(it.label)
        setToolbar(title, true)
        navigate(
            R.id.action_promotion_list_fragment_to_promotion_detail_fragment,
            Bundle().apply {
                putParcelable("extra_promotion_detail", it)
            }
        )
    }

    private val titleObserver = Observer<String> {
        promotionViewModel.openPromotionLink(this, it)
    }

    /**
     * Only a true value starts the storage request, and false is ignored. The request targets the
     * default location with a Document request, and its outcome goes to a new FileStatusHandler
     * bound to this activity.
     */
    private val permissionObserver = Observer<Boolean> {

        if (it) {
            uriForWriteStorage(
                FileLocation.DefaultLocation,
                FileRequest.Document(),
                FileStatusHandler(
                    this
                )
            )
        }
    }

    /**
     * Shows the "unable to proceed" toast only for true, so a false emission stays silent.
     */
    private val errorObserver = Observer<Boolean> {
        if (it) {
            DisplayUtils.showToast(
                this, LocalizedStrings.getLocalizedString(
                    this,
                    R.string.unable_to_proceed
                )
            )
        }
    }

    /**
     * Shows the leaflet download toast only for true values.
     */
    private val downloadObserver = Observer<Boolean> {
        if (it) {
            DisplayUtils.showToast(
                this, LocalizedStrings.getLocalizedString(
                    this,
                    R.string.leaflet_download
                )
            )
        }
    }

    /**
     * The callback is created enabled, so once registered in onCreate, every back press goes to
     * onBackPressedDelegate.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }

    val searchMenuItemId: Int
        get() = R.id.promotion_action_item
    override fun isSearchEnabled(): Boolean = false

    override fun setupToolbar(toolbar: Toolbar?, tvTitle: TextView?) {
        toolbar?.setTitle(R.string.find_a_store)
    }

    override fun setupSearchLayout() {
        val title = getString(R.string.screen_title_promotion)
        setToolbar(title, false)
    }

    override fun logScreenOpenEvent() {}

    override fun onBackPressedDelegate() {
        // If there is no nav controller or no current destination, the back press is consumed and
        // nothing happens.
        val destination = navController?.currentDestination ?: return
        hideKeyboard()
        // Compares the current fragment destination's class name with PromotionListFragment. On
        // the list screen the activity finishes. On any other destination the list title and a
        // toolbar without the back arrow are restored first, then the base class handles the back
        // press.
        if ((destination as FragmentNavigator.Destination).className == PromotionListFragment::class.java.name) {
            finish()
        } else {
            val title = getString(com.jalladex.carrefouruae.R.string.screen_title_promotion)
            setToolbar(title, false)
            super.onBackPressedDelegate()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before observeViewModel, because reading the lateinit
        // promotionViewModel before it is set throws UninitializedPropertyAccessException.
        CarrefourApplication.getInstance().getAppComponent().inject(this)
        observeViewModel()
        setContentView(R.layout.activity_promotion)
        // Must come after setContentView, since the promotion_nav_fragment host exists only once
        // the layout is inflated.
        initNavigation()
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun observeViewModel() {
        promotionViewModel.promotionDetailState.observe(this, detailObserver)
        promotionViewModel.promotionSelectedState.observe(this, permissionObserver)
        promotionViewModel.downloadStartedState.observe(this, downloadObserver)
        promotionViewModel.promotionListStateValueForTitle.observe(this, titleObserver)
        promotionViewModel.noDownloadUrlState.observe(this, errorObserver)
    }

    private fun submitUri(uri: Uri?){
        promotionViewModel.downloadPromotion(uri)
    }

    override fun onDestroy() {
        // Observers are removed before super.onDestroy runs.
        removeObservers()
        super.onDestroy()
    }

    private fun removeObservers() {
        promotionViewModel.promotionDetailState.removeObservers(this)
        promotionViewModel.promotionSelectedState.removeObservers(this)
        promotionViewModel.promotionListStateValueForTitle.removeObservers(this)
        promotionViewModel.downloadStartedState.removeObservers(this)
        permissionViewModel.permissionState.removeObservers(this)
    }

    private fun initNavigation() {
        val host = supportFragmentManager.findFragmentById(R.id.promotion_nav_fragment) as NavHostFragment
        navController = host.navController
    }

    private fun navigate(resId: Int, bundle: Bundle) {
        // The IllegalArgumentException that NavController throws for an action it cannot resolve
        // from the current destination is logged, and the navigation is dropped instead of
        // crashing.
        try {
            navController?.navigate(resId, bundle)
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
        }
    }

    private fun setToolbar(title: String, showRightIcon: Boolean) {
        // showRightIcon is passed as backArrow. The logo, search bar and iconified states are
        // always off, and the title is always on, before onTitleUpdated sets the text.
        setSearchState(
            logo = false,
            backArrow = showRightIcon,
            searchBar = false,
            toolbarTitle = true,
            iconified = false
        )
        onTitleUpdated(title)

    }

    /**
     * A function object passed as the file callback. Only FileStatus.Success leads to a download
     * with its URI. Any other status shows the "unable to proceed" toast.
     */
    private class FileStatusHandler(
        private val activity: PromotionActivity
    ) : (FileStatus) -> Unit {

        override fun invoke(fileStatus: FileStatus) {
            handleFileStatus(fileStatus)
        }

        private fun handleFileStatus(fileStatus: FileStatus) {
            if (fileStatus is FileStatus.Success) {
                // FileStatusHandler is a nested, not inner, class, so it reaches the activity
                // through the constructor reference. Kotlin still lets it call the outer class's
                // private submitUri.
                activity.submitUri(fileStatus.uri)
            } else {
                DisplayUtils.showToast(activity, activity.resources.getString(R.string.unable_to_proceed))
            }
        }
    }
}
