/*
 * Home screen activity that builds the app's main shell. onCreate picks which home fragment fills
 * the container and wires the feature-toggled extras: splash video, coach marks, referral, cart
 * quantity sync and the notification permission. Once dependency injection is ready,
 * onComponentReady either routes to country selection when no country is chosen, or subscribes to
 * address, login, location and language streams. Several of those flows end in
 * handleAddressLocation, which uses stored preferences, coordinates and location permission to
 * save a location, reload an address or open address selection. A country switch published by
 * LanguageSelectorController clears user, session and media state, deletes the cached splash video
 * and restarts the app through changeCountryAndFinish.
 */
package com.jalladex.carrefouruae.feature.homepagev2.view.activity

import analytics.AnalyticsTracker as AdjustTracker
import analytics.AdjustParams
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import cache.MediaCache
import app.cityselect.SelectCityAndAreaFragment
import app.coachmark.CoachComponent
import coachmark.model.CoachMarkResponse
import app.coachmark2.CoachMarkManager
import coachmarkui.CoachMarkLayout
import ui.coachmark.CoachMarkView2
import com.adjust.sdk.AdjustEvent
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.DaggerInjectableActivity
import com.jalladex.carrefouruae.app.base.setGone as gone
import com.jalladex.carrefouruae.app.base.setVisible as visible
import com.jalladex.carrefouruae.feature.login.view.LoginActivity
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.jalladex.carrefouruae.feature.pdp.domain.viewLogic.ProductQuantityViewModel
import com.jalladex.persistence.data.address.Address
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.jalladex.persistence.data.switchcountry.BeaconConfig
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.helper.core.CartFlutterDataController
import com.cysanex.base.helper.core.ClpFilterProductListingController
import com.cysanex.base.helper.core.LanguageSelectorController
import com.cysanex.base.helper.core.LanguageSelectorViewState
import com.cysanex.base.helper.core.SelectedCountry
import com.cysanex.base.utils.StringUtils2 as HashUtils
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.utils.OfferIdUtils
import com.cysanex.base.viewmodel.UiState as AppViewState
import com.teldatec.identity.ui.location.CountryAndLanguageSelectorActivity
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
import app.country.CountryConfigHelper
import session.AppSession
import app.di.AppComponent2
import androidx.compose.ui.unit.LayoutDirection
import direction.LayoutDirectionManager
import download.VideoDownloadHelper
import analytics.braze.BrazeTracker as UserEventTracker
import app.readwrite.uriForWriteStorage
import extensions.orFalse
import extensions.orZero
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import home.HomeFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.net.HttpURLConnection
import language.LanguageProvider as LanguageConfig
import location.LocationPermissionUtils
import logging.Logger
import media.MediaFileUtils
import navigation.AppNavigator
import navigation.FeatureNotSupportedDialog
import pagestructure.HomeFragment as NewHomeFragment
import pagestructure.PageStructureProvider
import permission.PermissionState
import properties.UserPropertiesHelper
import referral.ReferralDialogFragment
import referralprogram.ReferralManager
import referral.promo.ReferralBottomSheetFragment
import session.SessionTracker
import analytics.AnalyticsUtils as TrackingUtils
import app.analytics3.CustomAlertDialog
import app.analytics3.AnalyticsTracker
import app.startup.InAppUpdateManager
import pdp.analytics.ProductTracking
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.teldatec.identity.domain.country.ChangeCountryBody
import kotlinx.coroutines.launch
import localization.getLocalizedString
import vpn.VpnDetector
import welcome.WelcomeDialogFragment

/**
 * Implements VideoDownloadHelper.DownloadListener. The only callback overridden here,
 * onFileDownloaded, just logs the downloaded path and file name.
 */
class HomeActivityV2 : DaggerInjectableActivity<AppComponent2>(),
    VideoDownloadHelper.DownloadListener {

    /**
     * Created in onCreate. In onDestroy its install listener is unregistered first, and only then
     * is the reference cleared.
     */
    private var inAppUpdateManager: InAppUpdateManager? = null

    /**
     * Mirrors the permission view model's dialog-shown LiveData. While it is true, a dismissal
     * event does not reach handleBeaconSupport.
     */
    private var isPermissionDialogShown: Boolean = false

    /**
     * Non-null only when the splash-video toggle was on during onCreate. Every use goes through a
     * safe call, so with the feature off, cancel, download and release do nothing.
     */
    private var splashVideoHelper: VideoDownloadHelper? = null

    /**
     * Bound to the main looper. It delays address work by 500 ms after address-changed and
     * fetch-all events, so that work runs on the UI thread whatever thread emitted the event.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Held apart from the composite so observeAddressChanges, which runs on every onResume, can
     * see whether a live subscription already exists instead of stacking a second one.
     */
    private var addressChangesDisposable: Disposable? = null

    /**
     * Each lazy property in this block asks createComponent() for its object on first read, then
     * keeps that instance for the rest of the activity's life.
     */
    private val userProfileViewModel by lazy { createComponent().userProfileViewModel() }

    private val coachMarkViewModel by lazy { createComponent().coachMarkViewModel() }

    private val countryLanguageSelectorViewModel: CountryLanguageSelectorViewModel by lazy {
        createComponent().countryLanguageSelectorViewModel()
    }

    private val switchCountryViewModel: SwitchCountryViewModel by lazy {
        createComponent().switchCountryViewModel()
    }

    private val loginViewModel: LoginViewModel by lazy { createComponent().loginViewModel() }

    private val userPreferences by lazy { createComponent().userPreferences() }

    private val addressRepository by lazy { createComponent().addressRepository() }

    private val wishlistSharedViewModel by lazy { createComponent().wishlistSharedViewModel() }

    private val profileViewModel by lazy { createComponent().profileViewModel() }

    private val guestAccessViewModel by lazy { createComponent().guestAccessViewModel() }

    private val permissionViewModel by lazy { createComponent().permissionViewModel() }

    private val splashVideoViewModel by lazy { createComponent().splashVideoViewModel() }

    private val cartViewModel by lazy { createComponent().cartViewModel() }

    // Cart entries are processed only once after the initial cart fetch.
    private var cartEntriesProcessed: Boolean = true

    /**
     * Receives the fetched cart's entries once, and product quantities from the cart data stream
     * on every emission; both are wired in observeCartChanges.
     */
    private val quantityViewModel: ProductQuantityViewModel by lazy {
        createComponent().productQuantityViewModel()
    }

    /**
     * Always enabled and registered last in onCreate with this activity as owner, so every system
     * back press is routed to onBackPressedDelegate.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressedDelegate()
        }
    }

    /**
     * Subscribed on the main thread by openLanguageSelectorEvent. Only the two states checked
     * below trigger any work; every other state is ignored, and completion and errors are
     * swallowed without effect.
     */
    private val languageSelectorObserver = object : Observer<LanguageSelectorViewState> {
        override fun onNext(languageSelectorViewState: LanguageSelectorViewState) {
            // Auth failure during a country switch logs the user out. It then clears cached
            // addresses, user data, session preferences and the media cache, and deletes the
            // stored splash video; unlike the publish branch, the activity stays open.
            if (languageSelectorViewState is LanguageSelectorViewState.CountrySwitchAuthFailed) {
                loginViewModel.logout()
                getLegacyAddressViewModel().clearCachedDataList()
                userPreferences.setUserLoggedIn(false)
                userPreferences.clearUserData()
                AppSession.getInstance().baseSharedPreferences.clearSession()
                MediaCache.update(null, userPreferences)

                // The video file is deleted only when storage access reports Success. The path may
                // be null and is passed to deleteFile as it is.
                this@HomeActivityV2.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video()) { fileStatus ->
                    if (fileStatus is FileStatus.Success) {
                        MediaFileUtils.deleteFile(
                            fileStatus.uri?.path,
                            "splash_screen_video.mp4"
                        )
                    }
                }
            } else if (languageSelectorViewState is LanguageSelectorViewState.PublishCountryAndLanguageConfiguration) {
                // Positional destructuring: the local names follow the state's component order.
                // Reordering the state's properties would silently swap which value lands in which
                // local.
                val (response, previousCountry, newCountry, isResetAddress) = languageSelectorViewState
                // Both the address reload and the server-side country update need the new
                // configuration's store id. Without one, both are skipped, but the rest of the
                // switch still runs.
                if (response.data.countryConfiguration != null && response.data.countryConfiguration!!.storeId != null) {

                    // Addresses reload only for a logged-in user, using the new store id and the
                    // language stored in session preferences.
                    if (userPreferences.isUserLoggedIn()) {
                        getLegacyAddressViewModel().loadAddresses(
                            response.data.countryConfiguration!!.storeId,
                            AppSession.getInstance().baseSharedPreferences.getCurrentLanguage()
                        )
                    }

                    // Runs only when a user token exists. The request is launched in the
                    // process-wide lifecycle scope, so it can outlive this activity, which
                    // finish() ends a few steps later. All three callbacks are empty, so success
                    // and failure are not acted on.
                    if (!TextUtils.isEmpty(userPreferences.getUserToken())) {
                        val countryCode = previousCountry.country.code
                        ProcessLifecycleOwner.get().lifecycleScope.launch {
                            addressRepository.updateCountryOfOperation(
                                userPreferences.getStoreID(), userPreferences.getCurrentLanguage(),
                                ChangeCountryBody(countryCode), {}, {}, {}
                            )
                        }
                    }
                }

                // The stored card number is overwritten only by a non-empty value. A null or empty
                // one in the response keeps the old card number.
                if (!TextUtils.isEmpty(response.data.cardNumber)) {
                    userPreferences.setCardNumber(response.data.cardNumber)
                }
                // isResetAddress also picks the restart target in changeCountryAndFinish: 0 when
                // true, 4 when false.
                if (isResetAddress) {
                    userPreferences.setAddressConfirmed(false)
                }
                // Analytics parameters are rebuilt from the environment, the country code and the
                // store language before the application-level country change and the language
                // re-apply run.
                AdjustTracker.getInstance(this@HomeActivityV2)
                    .updateParams(
                        AdjustParams.build(
                            CarrefourApplication.getInstance()
                                .getEnvironmentConfig().getAdjustEnvironment(),
                            previousCountry.country.code,
                            CountryConfigHelper.getStoreLanguage()
                        )
                    )

                CarrefourApplication.getInstance().onCountryChanged()
                userPreferences.applyLanguage(this@HomeActivityV2, false)
                UserPropertiesHelper.update(
                    this@HomeActivityV2,
                    CountryConfigHelper.getCountryCode(this@HomeActivityV2),
                    CountryConfigHelper.getCurrencyOrEmpty()
                )
                // Country-scoped preferences and referral state are dropped, and the media cache
                // is reset, before any subscription is disposed or the app is restarted.
                userPreferences.resetCountryData()
                ReferralManager.clear()

                MediaCache.update(null, userPreferences)

                // Disposing the composite ends every subscription it holds, including this
                // observer's own (added in onSubscribe) and the address-change one. No further
                // events are handled while the app restarts.
                getCompositeDisposable().dispose()

                this@HomeActivityV2.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video()) { fileStatus ->
                    if (fileStatus is FileStatus.Success) {
                        MediaFileUtils.deleteFile(
                            fileStatus.uri?.path,
                            "splash_screen_video.mp4"
                        )
                    }
                }

                // Final step of the switch: clears the active address cache and app data, restarts
                // the app, and finishes this activity.
                changeCountryAndFinish(
                    newCountry,
                    isResetAddress
                )
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }

        // Ties this observer's lifetime to the shared composite, so disposing the composite, as
        // the publish branch does, unsubscribes it.
        override fun onSubscribe(d: Disposable) {
            getCompositeDisposable().add(d)
        }
    }

    /**
     * Returns the application context, not the activity. Callers of getContext therefore get no
     * theme or window of this screen.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun hasBottomNavigation(): Boolean {
        return true
    }

    override fun setupToolbar(toolbar: Toolbar?, toolbarTitle: TextView?) {
    }

    /**
     * Every call asks the application object for its main component. The lazy properties above
     * cache what they obtain from it.
     */
    override fun createComponent(): AppComponent2 = CarrefourApplication.getInstance().getMainAppComponent()

    /**
     * The language-selector subscription and the fetch-all observer are set up before the country
     * check, so they exist even when the method returns early for country selection.
     */
    override fun onComponentReady() {

        openLanguageSelectorEvent()
        observeAllAddresses()

        userPreferences.setNotificationCount(0)

        // With no country chosen, only the selector screen is started. The pending switch, guest
        // token fetch, login, location and coach mark observers, and wishlist load below are all
        // skipped.
        if (!CountryConfigHelper.hasSelectedCountry(this)) {
            startActivity(
                CountryAndLanguageSelectorActivity.getStartIntent(
                    this, true, userPreferences.isUserLoggedIn()
                )
            )
            return
        }

        // Applies a switch result left in the view model: when it holds Success with non-null data
        // and a country was selected, it is confirmed and saved. The third argument is true when
        // no language has been stored yet.
        if (switchCountryViewModel.switchCountryData.value is AppViewState.Success && (switchCountryViewModel.switchCountryData.value as AppViewState.Success<SwitchCountryResponse?>).data != null) {

            val switchCountryData = (switchCountryViewModel.switchCountryData.value as
                    AppViewState.Success<SwitchCountryResponse?>).data
            if (switchCountryData != null && countryLanguageSelectorViewModel.selectedCountry != null) {
                countryLanguageSelectorViewModel.confirmAndSaveCountryAndLanguage(
                    switchCountryData,
                    countryLanguageSelectorViewModel.selectedCountry!!,
                    userPreferences.getSelectedLanguage().isNullOrEmpty()
                )
            }
            // Cleared whether or not the confirm step ran, so the same result is not applied again
            // on a later onComponentReady.
            switchCountryViewModel.clearSwitchCountryLiveData()
        }

        observePhoneNumberMissing()
        checkAdsId()
        // A guest access token is fetched only when none is stored and no user is logged in.
        if (userPreferences.getGuestToken().isEmpty() && !userPreferences.isUserLoggedIn()) {
            guestAccessViewModel.fetchAccessToken()
        }
        observeLoginEvents()
        observeLocationFetched()
        observeCarrefourNowCoachMark()
        loadWishlist()
    }

    override fun updateDeliverySlotVisibility() {
        // The dynamic page structure takes precedence: the slot layout is hidden and the address
        // bar shown. Otherwise the slot is shown only under the delivery_slot toggle; when neither
        // applies, visibility is left untouched.
        val dynamicPageStructure = FeatureToggleHelperImp.getDynamicPageStructure()
        if (dynamicPageStructure.isSupported()) {
            deliverySlotLayout.gone()
            addressBarContainer.visible()
        } else if (FeatureToggleHelperImp.isFeatureSupported("delivery_slot")) {
            deliverySlotLayout.visible()
        }
    }

    /**
     * Render callback passed to setupTopNavigation. tabsTargets is indexed by each top
     * navigation's position, so it needs a view at every position that gets a coach mark.
     */
    fun onDynamicTabsRendered(tabsTargets: List<View>) {

        val dynamicPageStructure =
            FeatureToggleHelperImp.getDynamicPageStructure()

        // The repeat count falls back to 0 when the structure or its count is null. Preferences
        // decide with it whether the coach mark may show again.
        val shouldShowCoachMark =
            userPreferences.canShowNonFoodV2CoachMark(dynamicPageStructure?.coachMarksRepeatCount.orZero())

        if (shouldShowCoachMark && dynamicPageStructure.isSupported()) {
            val coachMarkUUID = dynamicPageStructure?.coachMarksUUID
            if (coachMarkUUID != null && coachMarkUUID.isNotEmpty()) {
                // Fetches only for a non-null, non-empty UUID. The callback pairs coach marks with
                // rendered tabs.
                coachMarkViewModel.fetchCoachMarkNonFood(coachMarkUUID) { coachMarkInfo ->

                    val views = ArrayList<View>()
                    val coachMarks = ArrayList<CoachComponent>()
                    val matchedPositions = ArrayList<Int>()

                    // Match each top navigation tab with its coach mark by tab id
                    PageStructureProvider.getInstance().getPageStructure().topNavigations
                        .forEachIndexed { index, topNavItem ->
                            val coachMark = coachMarkInfo.coachMarks.find { mark ->
                                mark.tabId == topNavItem.id?.toLong()
                            }
                            // The result keeps tab order, not response order. Example: navigation
                            // ids 10, 20, 30 with marks for tabs 30 and 10 give views [tab 0, tab
                            // 2], marks [10, 30] and matchedPositions [0, 2].
                            if (coachMark != null) {
                                views.add(tabsTargets[index])
                                coachMarks.add(coachMark)
                                matchedPositions.add(index)
                            }
                        }
                    // The index callback selects a tab only when the index is below
                    // tabsTargets.size; larger indices are ignored.
                    CoachMarkManager.start(views, coachMarks, { index ->
                        if (index < tabsTargets.size) {
                            selectTab(index)
                        }
                    }, matchedPositions)

                    // Marked as shown right after start is called, even if no tab matched and
                    // views is empty, so the repeat count advances either way.
                    userPreferences.markNonFoodV2CoachMarkShown()
                }
            }
        }
    }

    override fun setupSearchLayout() {
        // Without e-commerce, the search state is fixed and the title set to the home label.
        // Otherwise the top navigation is built from the page structure, with
        // onDynamicTabsRendered as its render callback.
        if (isEcommerceDisabled()) {
            setSearchState(true, false, false, true, false)
            onTitleUpdated(getLocalizedString(this, R.string.home_action_item_label))
        } else {
            setupTopNavigation(
                PageStructureProvider.getInstance().getPageStructure(), null,
                this::onDynamicTabsRendered
            )
            setSearchStateSimple(true, true, false)
        }
    }

    override fun logScreenOpenEvent() {
        // The home screen view is sent only when the country configuration enables screen
        // tracking.
        if (CountryConfigHelper.isScreenTrackingEnabled()) {
            AnalyticsTracker.sendScreenViewWithPreferences(
                this,
                "home",
                userPreferences
            )
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forward result to fragments
        dispatchActivityResultToChildren(requestCode, resultCode, data)

        // Runs after every activity result and reads this activity's own intent, not the result
        // data. Its extras can therefore trigger dialogs or fetches again after unrelated results.
        handleIntentExtras()

        // Only request code 100 with RESULT_OK refreshes the profile location and the delivery
        // slot header.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            profileViewModel.refreshLocation()
            deliverySlotLayout.refreshHeader()
        }
    }

    override fun onBackPressedDelegate() {
        // With the SSP revamp toggle on, the base class handles back entirely and returns early,
        // so the from-back-press flag is not reset on this path.
        if (FeatureToggleHelperImp.isSSPRevampEnabled()) {
            super.onBackPressedDelegate()
            return
        }
        // Otherwise this activity's own back stack is popped first; the base handler runs only
        // when it is empty. Either way, the from-back-press flag is then reset to false.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressedDelegate()
        } else {
            supportFragmentManager.popBackStack()
        }
        preferences.setFromBackPress(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setEdgeToEdge(false)
        super.onCreate(savedInstanceState)
        inAppUpdateManager = InAppUpdateManager(this)
        // The layout is set before showHomeFragment and updateDeliverySlotVisibility, which need
        // R.id.container and the slot and address views.
        setContentView(R.layout.home_activity_v2)

        updateLanguageFlags()
        showHomeFragment()
        updateDeliverySlotVisibility()
        showVpnDetectedDialog()
        trackHomeScreenAttributes()
        subscribeToAppNavigator()
        initReferralProgram()
        // On launch, true lets a logged-in user without a referral code see the referral bottom
        // sheet. onNewIntent passes false, so only the code dialog can appear there.
        handleReferral(intent, true)
        observeLocationPermission()
        val extras = intent?.extras
        // Only the presence of the feature_not_supported key matters; its value is never read.
        if (extras != null && extras.containsKey("feature_not_supported")) {
            FeatureNotSupportedDialog.show(this)
        }
        permissionViewModel.getPermissionDialogShown().observe(this) {
            isPermissionDialogShown = it!!
        }
        permissionViewModel.getPermissionDialogDismissed().observe(this) {
            if (!isPermissionDialogShown) handleBeaconSupport()
        }

        val beaconConfig = FeatureToggleHelperImp.getFeatureConfigDataModel(
            BeaconConfig::class.java, "instore.beacon.config"
        )
        if (beaconConfig?.isBeaconSupported.orFalse()) {
            handleBeaconSupport()
        }
        trackLoginStatus()
        updatePushNotificationVisibility()
        // Loads coach mark data here. Its observer is attached later in onComponentReady under the
        // same two conditions, and LiveData hands the latest value to an observer once it is
        // active.
        if (FeatureToggleHelperImp.isNewCarrefourNowCoachMarkSupported() && !preferences.isCarrefourNowCoachMarkShown()) {
            coachMarkViewModel.loadCoachMarkData()
        }
        // The helper is created before the observer and the fetch, so playSplashVideo finds it
        // when the result arrives.
        if (FeatureToggleHelperImp.showSplashVideo()) {
            splashVideoHelper = VideoDownloadHelper.create(this)
            observeSplashVideo()
            splashVideoViewModel.fetchSplashScreen()
        }
        // Cart quantity sync runs only with persistency and e-commerce both on. LiveData delivers
        // only after the activity starts, which is after onCreate returns, so lowering the flag
        // after the fetch call still lets the first emission be processed.
        if (FeatureToggleHelperImp.isProductQuantityPersistency() && FeatureToggleHelperImp.isFeatureSupported(
                "home.ecommerce.enable"
            )
        ) {
            observeCartChanges()
            cartViewModel.fetchCartWithId(isTaskManager = true, isExpress = false, isNowMode = true)
            cartEntriesProcessed = false
        }
        //Show system dialog to allow notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // this request.
            permissionViewModel.requestPermissions(
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                this
            )
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this, onBackPressedCallback
        )
    }

    /**
     * The install listener is unregistered and the splash helper released before super.onDestroy
     * runs.
     */
    override fun onDestroy() {
        inAppUpdateManager?.getUpdateManager()?.unregisterInstallListener()
        inAppUpdateManager = null
        splashVideoHelper?.release()
        super.onDestroy()
    }

    /**
     * The new intent is used directly. setIntent is not called, so getIntent, which
     * handleIntentExtras reads, still returns the earlier intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReferral(intent, false)
        handleAddItemsFromOrder(intent)
    }

    /**
     * Every resume logs the screen, resets the address view model, re-runs the coach mark and
     * address checks, and re-checks phone validation. Session tracking resumes only for a
     * logged-in user.
     */
    override fun onResume() {
        super.onResume()
        trackScreenView("home", "home")
        getAddressViewModel().reset()
        checkCoachMarkAndAddress()
        checkForcePhoneNumberValidation()
        observePhoneNumberVerification()
        if (userPreferences.isUserLoggedIn()) {
            SessionTracker.onSessionResumed(this)
        }
    }

    /**
     * Hides the keyboard of the focused view, if any, before the same back handling as a system
     * back press. Always reports the up navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        //hideKeyboard
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
        onBackPressedDelegate()
        return true
    }

    override fun onQueryChanged(selectedFilters: String) {
        // postValue may be called from any thread. Observers receive the latest filter string on
        // the main thread.
        ClpFilterProductListingController.applyFilters.postValue(selectedFilters)
    }

    override fun onFileDownloaded(uri: Uri?, fileName: String?) {
        Logger.debug("file downloaded" + uri?.path + fileName)
    }

    override fun getSelectedNavigationItemId(): Int {
        // The selected bottom navigation item depends on whether e-commerce is disabled, matching
        // the branch in setupSearchLayout.
        return if (isEcommerceDisabled()) {
            R.id.non_ecommerce_action_item
        } else {
            R.id.home_action_item
        }
    }

    /**
     * observeOn moves delivery to the main thread, so the observer's preference, view and activity
     * work runs there. Its Disposable joins the composite through onSubscribe.
     */
    private fun openLanguageSelectorEvent() {
        LanguageSelectorController.languageSelectorPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(languageSelectorObserver)
    }

    private fun observePhoneNumberVerification() {
        // A false verification state opens the login screen with the not-verified extra in a new
        // task.
        userProfileViewModel.getPhoneVerificationState().observe(this) {
            if (!it!!) {
                openPhoneNumberNotVerifiedLogin()
            }
        }
    }

    private fun observeSplashVideo() {

        // A successful fetch passes the video URL and enabled flag to playSplashVideo, which
        // replaces or clears the cached file.
        splashVideoViewModel.getSplashScreen().observe(this) {
            playSplashVideo(
                it.media_video, it.enabled
            )
        }

        // Error codes other than 304 and 204 leave the cached file and the stored path as they
        // are.
        splashVideoViewModel.getSplashError().observe(this) {
            if (it.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // Media is unchanged; clear the stored path if the cached file is missing
                this@HomeActivityV2.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video()) { fileStatus ->
                    if (fileStatus is FileStatus.Success) {
                        if (!File(
                                fileStatus.uri?.path + File.separator + "splash_screen_video.mp4"
                            ).exists()
                        ) {
                            preferences.setSplashVideoPath(null)
                        }
                    }
                }
            } else if (it.code == 204) {
                this@HomeActivityV2.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video()) { fileStatus ->
                    if (fileStatus is FileStatus.Success) {
                        MediaFileUtils.deleteFile(
                            fileStatus.uri?.path,
                            "splash_screen_video.mp4"
                        )
                    }
                }
            }
        }
    }

    /**
     * Observers are attached only under the same two conditions that made onCreate load the data.
     * Once the coach mark has been shown, neither is attached.
     */
    private fun observeCarrefourNowCoachMark() {
        if (FeatureToggleHelperImp.isNewCarrefourNowCoachMarkSupported() && !preferences.isCarrefourNowCoachMarkShown()) {
            coachMarkViewModel.coachMarkData.observe(this) {
                showCoachMarkInfo(it!!)
            }
            coachMarkViewModel.coachMarkError.observe(this) {
                // The error is logged with a fixed message; its content is not used.
                Logger.error("error")
            }
        }
    }

    private fun observePhoneNumberMissing() {
        profileViewModel.getHasContactNumber()
            .observe(this) { isAvailable ->
                if (!isAvailable) {
                    openPhoneNumberMissingLogin()
                }
            }
    }

    private fun handleAddressLocation() {
        // Does nothing until address setup is completed. Every later branch relies on preferences
        // that setup writes.
        if (!preferences.isAddressSetupCompleted()) return
        // Logged-in users with map-based addresses take this branch. The guest case is handled by
        // the final else-if.
        if (getAddressViewModel().isAddressWithMapSupported() && preferences.isUserLoggedIn()) {
            if (!StringUtils.isEmpty(preferences.getLongitude(), true) &&
                !StringUtils.isEmpty(preferences.getLatitude(), true)
            ) {
                // With stored coordinates, work happens only if the address screen was never shown
                // and location permission is granted. Otherwise the pending-check flag stays set.
                if (!preferences.isAddressScreenShown() && LocationPermissionUtils.isGranted(this)) {
                    val address: Address? = preferences.getSelectedAddress()
                    preferences.setAddressCheckPending(false)
                    // No selected address: the country's default coordinates are saved, and no
                    // address screen is opened on this path.
                    if (address == null) {
                        preferences.saveLocation(
                            CountryConfigHelper.getDefaultLatitude(),
                            CountryConfigHelper.getDefaultLongitude()
                        )
                    } else if (!StringUtils.isEmpty(address.latitude, true) &&
                        !StringUtils.isEmpty(address.longitude, true)
                    ) {
                        // An address with both coordinates updates the stored location. A blank
                        // coordinate leads instead to syncSelectedAddress, which opens selection
                        // (not first time) only when the view model had to reload the address.
                        updateLocationFromAddress(address)
                    } else {
                        val status = syncSelectedAddress(address)
                        if (!status) {
                            openAddressSelection(status)
                        }
                    }
                }
            } else {
                // No stored coordinates: the pending check is cleared at once, and the location is
                // derived from the selected address or the country defaults.
                val address: Address? = preferences.getSelectedAddress()
                preferences.setAddressCheckPending(false)
                if (address == null) {
                    preferences.saveLocation(
                        CountryConfigHelper.getDefaultLatitude(),
                        CountryConfigHelper.getDefaultLongitude()
                    )
                    // Only the no-address case can open selection as first time here, and only if
                    // the screen was never shown and permission is granted.
                    if (!preferences.isAddressScreenShown() && LocationPermissionUtils.isGranted(this)) {
                        openAddressSelection(true)
                    }
                } else if (!StringUtils.isEmpty(address.latitude, true) &&
                    !StringUtils.isEmpty(address.longitude, true)
                ) {
                    preferences.saveLocation(
                        StringUtils.nullSafe(address.latitude),
                        StringUtils.nullSafe(address.longitude)
                    )
                    // If either stored coordinate equals the country default while permission is
                    // granted, the address coordinates are checked and saved again.
                    if ((preferences.getLongitude().equals(CountryConfigHelper.getDefaultLongitude()) ||
                                preferences.getLatitude().equals(CountryConfigHelper.getDefaultLatitude())) &&
                        LocationPermissionUtils.isGranted(this)
                    ) {
                        if (!StringUtils.isEmpty(address.latitude, true) &&
                            !StringUtils.isEmpty(address.longitude, true)
                        ) {
                            preferences.saveLocation(
                                StringUtils.nullSafe(address.latitude),
                                StringUtils.nullSafe(address.longitude)
                            )
                        } else {
                            val status = syncSelectedAddress(address)
                            if (!status) {
                                openAddressSelection(status)
                            }
                        }
                    }
                } else {
                    // The address has no usable coordinates, so its id is synced with the view
                    // model. Selection opens only when that caused a reload.
                    val status = syncSelectedAddress(address)
                    if (!status) {
                        openAddressSelection(status)
                    }
                }
            }
        } else if (getAddressViewModel().isAddressWithMapSupported() && !preferences.isUserLoggedIn() &&
            !preferences.isAddressScreenShown() && LocationPermissionUtils.isGranted(this)
        ) {
            openAddressSelection(true)
        }
    }

    private fun changeCountryAndFinish(newCountry: SelectedCountry?, resetAddress: Boolean) {
        // Clears the cache of whichever address view model is active, then clears app data before
        // the restart.
        if (getAddressViewModel().isAddressWithMapSupported()) {
            getAddressViewModel().clearCachedDataList()
        } else {
            getLegacyAddressViewModel().clearCachedDataList()
        }
        CarrefourApplication.getInstance().clearAppData()
        // Restarts with 0 when addresses should be reset and 4 otherwise, then finishes this
        // activity.
        AppNavigator.restartApp(if (resetAddress) 0 else 4, this)
        finish()
    }

    private fun handleAddItemsFromOrder(intent: Intent) {
        val isAddItem = intent.getBooleanExtra("isAddItem", false)
        val orderId = intent.getStringExtra("orderId")
        // Acts only when the isAddItem extra is true. orderId is read first and may be null; it is
        // stored as is.
        if (!isAddItem) return
        val fragment =
            supportFragmentManager.findFragmentByTag(
                getLocalizedString(this, R.string.tag_home_fragment)
            )
        val childFragmentList = fragment?.childFragmentManager?.fragments
        if (!childFragmentList.isNullOrEmpty()) {
            // Only the last child of the fragment found by the localized home tag is checked. For
            // either home fragment type, it opens the delivery sheet and stores the order with
            // source ORDER_PAGE.
            val lastFragment = childFragmentList.last()
            if (lastFragment is HomeFragment) {
                lastFragment.showDeliveryBottomSheet()
                preferences.setAmendableOrder(
                    ProductAmendableOrder(
                        orderId,
                        "ORDER_PAGE"
                    )
                )
            } else if (lastFragment is NewHomeFragment) {
                lastFragment.showDeliveryBottomSheet()
                preferences.setAmendableOrder(
                    ProductAmendableOrder(
                        orderId,
                        "ORDER_PAGE"
                    )
                )
            }
        }
    }

    private fun trackHomeScreenAttributes() {
        val cityCurrentAddress = CountryConfigHelper.getCountryConfig()
        val areaCurrentAddress = CountryConfigHelper.getCountryConfig()
        // Null configuration fields and the POS info are turned into non-null strings before being
        // set as user properties. The homescreen event is sent after the properties.
        val attributes = mapOf(
            "language" to preferences.getCurrentLanguage(),
            "delivery_city" to TrackingUtils.getNonNullString(cityCurrentAddress?.defaultCity),
            "delivery_area_code" to TrackingUtils.getNonNullString(areaCurrentAddress?.defaultAreaCode),
            "app_id_environment" to TrackingUtils.getAppIdEnvironment(this),
            "default_delivery_address" to ProductTracking.getDefaultAddressFlag(),
            "default_delivery_address" to ProductTracking.getDefaultAddressFlag(),
            "pos_code" to TrackingUtils.getNonNullString(preferences.getPosInfo())
        )
        AdjustTracker.getInstance(this).setUserProperties(attributes)
        AdjustTracker.getInstance(this).trackEvent(AdjustEvent("homescreen"))
    }

    private fun showHomeFragment() {
        // Without a selected country, no fragment is added, matching the redirect in
        // onComponentReady.
        if (!CountryConfigHelper.hasSelectedCountry(this)) return
        // The new home fragment needs both the new journey toggle and e-commerce; otherwise the
        // old one is used. commitAllowingStateLoss still commits after state is saved, but such a
        // transaction can be lost on restore.
        if (FeatureToggleHelperImp.isNewCarrefourNowJourneySupported() &&
            FeatureToggleHelperImp.isFeatureSupported("home.ecommerce.enable")
        ) {
            val fragment = NewHomeFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        } else {
            val fragment = HomeFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        }
    }

    private fun dispatchActivityResultToChildren(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only children of the primary navigation fragment get the result. If none is set, nothing
        // is forwarded; null entries are skipped by the safe call.
        val childFragmentList =
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
        if (childFragmentList != null) {
            for (index in 0 until childFragmentList.size) {
                childFragmentList[index]?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun cancelSplashVideoDownload() {
        splashVideoHelper?.cancel()
    }

    private fun updateLanguageFlags() {
        // Only the Arabic code switches to right-to-left; every other language gets left-to-right.
        // This runs before showHomeFragment in onCreate.
        if (preferences.getCurrentLanguage() == LanguageConfig.getArabicCode()) {
            LayoutDirectionManager.setDirection(LayoutDirection.Rtl)
        } else {
            LayoutDirectionManager.setDirection(LayoutDirection.Ltr)
        }
    }

    private fun checkAdsId() {
        // The advertising id is loaded only when none is stored yet.
        if (userPreferences.getUserAdsId().isEmpty()) {
            profileViewModel.loadAdvertisingId()
        }
    }

    private fun checkDefaultAddress() {
        val response = preferences.getAddressResponse()
        // Needs a stored address response with a default address. Selection opens only when the
        // profile view model rejects that address's location.
        if (response != null) {
            val defaultAddress = response.defaultAddress
            if (defaultAddress != null && !profileViewModel.hasValidLocation(defaultAddress)) {
                // firstTime is the sync result. Example: view model id A1 and default address id
                // B2 gives a reload and false; view model id B2 or empty gives true.
                openAddressSelection(syncSelectedAddress(defaultAddress))
            }
        }
    }

    private fun checkForcePhoneNumberValidation() {
        if (userPreferences.isUserLoggedIn() && !userPreferences.isPhoneNumberValidated()) {
            // Both toggles must be on. At that point the first toggle is true, so the force flag
            // is set to true before the profile is fetched.
            if (FeatureToggleHelperImp.isFeatureSupported("force_phone_number_validation") &&
                FeatureToggleHelperImp.isFeatureSupported("force_phone_number_validation_v1")
            ) {
                userProfileViewModel.setForcePhoneNumberValidation(
                    FeatureToggleHelperImp.isFeatureSupported("force_phone_number_validation")
                )
                userProfileViewModel.fetchProfile()
            }
        }
    }

    private fun checkCoachMarkAndAddress() {
        // The categories coach mark takes priority, shown over bottom navigation item 1 once for
        // e-commerce users. Address checks wait for a later resume.
        if (!userPreferences.isCategoriesCoachMarkShown() && !isEcommerceDisabled()) {
            showCoachMark("CATEGORIES_COACH_MARK", 1)
            userPreferences.setCategoriesCoachMarkShown(true)
        } else if (!AppSession.getInstance().baseSharedPreferences.isAddressSetupCompleted()) {
            if (FeatureToggleHelperImp.isAddressesWithMapSupported(AppSession.getInstance())) {
                openAddressSelection(true)
            } else {
                checkDefaultAddress()
            }
        } else {
            checkDefaultAddress()
        }
        // The profile is fetched once per install state: only when it has not been fetched, a user
        // is logged in, and no profile id is stored.
        if (!preferences.isProfileFetched() && userPreferences.isUserLoggedIn()) {
            if (userPreferences.getProfileId().isNullOrEmpty()) {
                profileViewModel.fetchProfile()
            }
        }
        // Called on every resume, but the guard inside keeps a single live subscription.
        observeAddressChanges()
    }

    private fun playSplashVideo(mediaVideoUrl: String?, enabled: Boolean?) {
        // If a download is running, it is cancelled and nothing else happens. The new URL is not
        // downloaded on this call, and the old file stays.
        if (splashVideoHelper?.isDownloading() == true) {
            cancelSplashVideoDownload()
        } else {
            this@HomeActivityV2.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video()) { fileStatus ->
                if (fileStatus is FileStatus.Success) {
                    // The old file is always deleted first. A disabled or null flag, or a null or
                    // empty URL, therefore leaves no splash video cached.
                    MediaFileUtils.deleteFile(
                        fileStatus.uri?.path,
                        "splash_screen_video.mp4"
                    )
                    if (enabled == true && !mediaVideoUrl.isNullOrEmpty()) {
                        downloadSplashVideo(mediaVideoUrl, fileStatus.uri)
                    }
                }
            }
        }
    }

    private fun showReferralBottomSheet() {
        if (userPreferences.isUserLoggedIn()) {
            // Shown at most five times in total to logged-in users. With the stored count at 4, it
            // becomes 5 and the sheet shows; from then on it never shows.
            if (preferences.getReferralBottomSheetCount() < 5) {
                preferences.setReferralBottomSheetCount(preferences.getReferralBottomSheetCount() + 1)
                ReferralBottomSheetFragment.newInstance()
                    .show(supportFragmentManager, "")
            }
        }
    }

    private fun downloadSplashVideo(
        mediaVideoUrl: String,
        mediaFileUri: Uri?
    ) {
        // The URL is trimmed before parsing, and the file is written under a fixed name, so a new
        // download replaces the same file.
        val videoUri = Uri.parse(mediaVideoUrl.trim())
        splashVideoHelper?.download(
            videoUri, "splash_screen_video.mp4",
            Environment.DIRECTORY_MOVIES, "splash_screen_video", false, true, mediaFileUri
        )
    }

    private fun handleReferral(intent: Intent?, showReferralSheet: Boolean) {
        // Does nothing until ReferralManager is initialized, which initReferralProgram in onCreate
        // does under the referral toggle.
        if (ReferralManager.isInitialized()) {
            if (intent?.extras?.getString("referralCode") != null) {
                supportFragmentManager.beginTransaction().add(
                    ReferralDialogFragment(
                        intent.extras?.getString("referralCode")
                    ), null
                ).commitAllowingStateLoss()
                // The extra is removed after the dialog is added, so later reads of this intent
                // object do not show it again.
                intent.removeExtra("referralCode")
            } else if (showReferralSheet) {
                showReferralBottomSheet()
            }
        }
    }

    /**
     * Loads [address] into the address view model when it differs from the currently selected one.
     * Returns false if the address was reloaded.
     */
    private fun syncSelectedAddress(address: Address): Boolean {
        var status = true
        // A reload needs a non-empty view model id. With an empty id, this returns true and loads
        // nothing, even when the address differs.
        if (StringUtils.isNotEmpty(getAddressViewModel().addressId) &&
            StringUtils.nullSafe(getAddressViewModel().addressId) != address.id
        ) {
            getAddressViewModel().isAddressAddedFromMore = false
            // reset runs between the two flag writes, so the new-address flag's false is written
            // after reset and is what loadAddress sees.
            getAddressViewModel().reset()
            getAddressViewModel().isNewAddressRequest = false
            getAddressViewModel().loadAddress(address)
            status = false
        }
        return status
    }

    private fun showCoachMarkInfo(coachMarkInfo: CoachMarkResponse) {
        val coachMarkView =
            findViewById<ViewGroup>(R.id.container)
        // The compose view is added over the container's content. The shown flag is saved even
        // when the container is missing, so the coach mark is not tried again.
        if (coachMarkView != null) {
            val composeView = ComposeView(coachMarkView.context)
            composeView.setContent {
                CoachMarkLayout(coachMarkInfo)
            }
            coachMarkView.addView(composeView)
        }

        preferences.setCarrefourNowCoachMarkShown(true)
    }

    /**
     * Shows the coach mark [coachMarkId] as a badge over the bottom navigation's item at
     * [itemIndex], on top of the screen; a tap on it takes it off again.
     */
    private fun showCoachMark(coachMarkId: String, itemIndex: Int) {
        // The first child of navigationView must be a ViewGroup holding the items. Otherwise, or
        // if the index is out of range, the method returns without showing anything.
        val menuView = navigationView.getChildAt(0) as? ViewGroup ?: return
        val anchor = menuView.getChildAt(itemIndex) ?: return
        val decorView = window.decorView as ViewGroup
        // Posting to the anchor defers building until the anchor's message queue runs, so it is
        // attached and laid out before the coach mark uses it.
        anchor.post {
            val coachMark = CoachMarkView2.Builder(this)
                .setCoachMarkId(coachMarkId)
                .setAnchorView(anchor)
                .setClickListener(object : CoachMarkView2.CoachMarkClickListener {
                    override fun onClick(view: View) {
                        decorView.removeView(view)
                    }
                })
                .build()
            decorView.addView(
                coachMark,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    private fun showVpnDetectedDialog() {
        // The dialog shows only under the VPN toggle and while a VPN is detected. It has an empty
        // first button label and an OK button.
        if (FeatureToggleHelperImp.isFeatureSupported("common.vpn_identification.enabled") &&
            VpnDetector.isVpnActive(this)
        ) {
            CustomAlertDialog(
                this,
                getLocalizedString(this, com.jalladex.carrefouruae.landeria.R.string.vpn_detected_title),
                getLocalizedString(this, com.jalladex.carrefouruae.landeria.R.string.vpn_detected_desc),
                "",
                getLocalizedString(this, com.cysanex.base.R.string.ok_dialog_button)
            ).show()
        }
    }

    private fun handleIntentExtras() {
        val currentIntent = intent
        if (currentIntent != null) {
            // The checks are exclusive and in priority order: welcome dialog first, then the
            // city-area sheet, then an address fetch.
            if (currentIntent.getBooleanExtra("welcome_flag", false)) {
                supportFragmentManager.beginTransaction().add(
                    WelcomeDialogFragment(), "test"
                )
                    .commitAllowingStateLoss()
            } else if (currentIntent.getBooleanExtra("show_city_area_sheet", false)) {
                // The sheet extra is removed before showing, so later results do not show the
                // sheet again.
                currentIntent.removeExtra("show_city_area_sheet")
                showCityAreaSheet()
            } else if (!currentIntent.getBooleanExtra("show_city_area_sheet", true)) {
                fetchAddresses(userPreferences.tryToGetStoreID())
            }
        }
    }

    private fun updateLocationFromAddress(address: Address) {
        // The address coordinates are saved first. The check below then compares the stored values
        // with the country defaults.
        preferences.saveLocation(
            StringUtils.nullSafe(address.latitude),
            StringUtils.nullSafe(address.longitude)
        )
        // If either stored coordinate equals its default while permission is granted, the
        // coordinates are saved again when both are non-blank; otherwise the address is synced.
        if ((preferences.getLongitude().equals(CountryConfigHelper.getDefaultLongitude()) ||
                    preferences.getLatitude().equals(CountryConfigHelper.getDefaultLatitude())) &&
            LocationPermissionUtils.isGranted(this)
        ) {
            if (!StringUtils.isEmpty(address.latitude, true) && !StringUtils.isEmpty(address.longitude, true)) {
                preferences.saveLocation(
                    StringUtils.nullSafe(address.latitude),
                    StringUtils.nullSafe(address.longitude)
                )
            } else {
                val status = syncSelectedAddress(address)
                if (!status) {
                    openAddressSelection(status)
                }
            }
        }
    }

    private fun handleBeaconSupport() {
        // Intentionally empty.
    }

    private fun fetchAddresses(storeId: String) {
        // The active address model decides the fetch: the map-based view model fetches by store
        // and language, the legacy one loads addresses.
        if (getAddressViewModel().isAddressWithMapSupported()) {
            getAddressViewModel().fetchAddress(
                storeId,
                userPreferences.getCurrentLanguage()
            )
        } else {
            getLegacyAddressViewModel().loadAddresses(
                storeId,
                userPreferences.getCurrentLanguage()
            )
        }
    }

    private fun updatePushNotificationVisibility() {
        // Under the toggle, the marketing SDK starts if present. Otherwise it is stopped only when
        // it exists.
        if (FeatureToggleHelperImp.isFeatureSupported("scng.user_specific_visibility.enabled")) {
            CarrefourApplication.getInstance().getUniversalMarketingSdk()?.start()
        } else if (CarrefourApplication.getInstance().getUniversalMarketingSdk() != null) {
            CarrefourApplication.getInstance().getUniversalMarketingSdk().stop()
        }
    }

    private fun initReferralProgram() {
        // Initializes once, only under the referral_program toggle. handleReferral depends on this
        // having run first.
        if (!ReferralManager.isInitialized() && FeatureToggleHelperImp.isFeatureSupported("referral_program")) {
            ReferralManager.initialize(
                AppSession.getInstance()
            )
        }
    }

    private fun loadWishlist() {
        // Wishlists load only under the wishlist_v2 toggle.
        if (FeatureToggleHelperImp.isFeatureSupported("wishlist_v2")) {
            wishlistSharedViewModel.loadWishlists()
        }
    }

    private fun showCityAreaSheet() {
        // The city and area sheet is only for the non-map address flow; with map addresses,
        // nothing opens.
        if (!getAddressViewModel().isAddressWithMapSupported()) {
            SelectCityAndAreaFragment().show(supportFragmentManager, "")
        }
    }

    private fun trackLoginStatus() {
        val tracker = UserEventTracker()
        // Login status is sent for everyone. Logged-in users also send a page view with the email
        // hashed by HashUtils, plus user id and language.
        tracker.loginStatusEvent(this, preferences.isUserLoggedIn())
        if (preferences.isUserLoggedIn()) {
            val hashedEmail = HashUtils.hashedEmail(
                preferences.getEmail()
            )
            tracker.trackPageView(
                this, hashedEmail
            )
            tracker.updateUserInformationEvent(
                this, preferences.getUserId(),
                preferences.getCurrentLanguage()
            )
        }
    }

    private fun openPhoneNumberMissingLogin() {
        val intent = Intent(
            this,
            LoginActivity::class.java
        )
        intent.putExtra("PHONE_NUMBER_MISSING", true)
        // NEW_TASK starts the login screen in a separate task from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openPhoneNumberNotVerifiedLogin() {
        val intent = Intent(
            this,
            LoginActivity::class.java
        )
        intent.putExtra("PhoneNumberNotVerify", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openAddressSelection(firstTime: Boolean) {
        // Request code 2. firstTime reaches the address screen unchanged, with home as both source
        // values.
        startActivityForResult(
            AddressActivity.buildIntent(
                this, userPreferences.isUserLoggedIn(), null,
                "home", "home", firstTime
            ),
            2
        )
    }

    private fun observeAddressChanges() {
        // Returns only while a subscription is live. Null or disposed, for example after the
        // composite was disposed, leads to a new subscription.
        if (addressChangesDisposable?.isDisposed == false) return
        addressChangesDisposable =
            AddressController.addressHasChangedPublishSubject.subscribe { hasChanged ->
                if (hasChanged!!) {
                    // Only true triggers work, 500 ms later on the main looper. Emissions may come
                    // from any thread because there is no observeOn.
                    handler.postDelayed(
                        { handleAddressLocation() },
                        500L
                    )
                }
            }
        getCompositeDisposable().add(addressChangesDisposable!!)
    }

    private fun observeLocationFetched() {
        permissionViewModel.location()
            .observe(this) { location ->
                if (location != null) handleAddressLocation()
            }
    }

    private fun observeAllAddresses() {
        AddressController.fetchAllAddresses().observe(this) {
            // A true value fetches addresses for the best-known store id after 500 ms; false is
            // ignored.
            if (it!!) {
                handler.postDelayed(
                    { fetchAddresses(userPreferences.tryToGetStoreID()) },
                    500L
                )
            }
        }
    }

    private fun observeCartChanges() {
        cartViewModel.getCartLiveData().observe(this) {
            // Cart entries are handed over only for the first emission after onCreate lowers the
            // flag. A null cart or null entries still mark the first emission as processed.
            if (!cartEntriesProcessed) {
                it?.entries?.let { entries ->
                    quantityViewModel.processCartEntries(entries)
                }
                cartEntriesProcessed = true
            }
        }
        // the Flutter cart's content, as its screen sends it (sendCartData), is the quantities kept
        getCompositeDisposable().add(CartFlutterDataController.cartFlutterDataPublishSubject.subscribe {
            // Each emission saves product quantities computed with the default offer id. The
            // subscription lives in the composite.
            quantityViewModel.saveProducts(it.getProductQuantityEntities(OfferIdUtils.getDefaultOfferId()))
        })
    }

    private fun observeLocationPermission() {
        permissionViewModel.getLocationServiceEnabled().observe(this) {
            // A disabled location service prompts the user to enable it through the permission
            // view model.
            if (!it) {
                permissionViewModel.enableLocationService(this)
            }
        }
        permissionViewModel.getLocationPermissionState().observe(this) {
            // Only the Required state requests both fine and coarse location; other states are
            // ignored.
            if (it == PermissionState.Required) {
                permissionViewModel.requestPermissions(
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    this
                )
            }
        }
    }

    private fun observeLoginEvents() {
        // Login refreshes the toolbar and the navigation tabs; logout and user updates refresh
        // only the toolbar.
        getToolbarViewModel().getLoginEvent().observe(this) {
            updateToolbar()
            updateNavigationTabs()
        }
        getToolbarViewModel().getLogoutEvent().observe(this) { updateToolbar() }
        getToolbarViewModel().getUserUpdateEvent().observe(this) { updateToolbar() }
    }

    companion object {
        fun buildIntent(context: Context): Intent {
            // Plain explicit intent with no extras or flags. Referral, add-item and dialog extras
            // must be added by the caller.
            return Intent(context, HomeActivityV2::class.java)
        }
    }
}
