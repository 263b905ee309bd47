/*
 * Hosts the More tab of the bottom navigation. On creation it injects its dependencies, adds
 * MoreFragment (with arguments taken from deeplink extras) and subscribes to language/country
 * selector events and address fetches. A failed country-switch login clears all user and session
 * state. A successful country switch saves the new country data, restarts the analytics and
 * session parts, clears caches, relaunches the home screen and finishes this activity. Back
 * presses go through a callback that pops the fragment back stack before it falls back to the base
 * behaviour.
 */
package com.jalladex.carrefouruae.feature.more.view.activity

import app.analytics3.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.contentcards2.AnalyticsTracker as BrazeRepo
import app.analytics4.CartSkuHelper
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.app.base.BaseActivity2
import com.jalladex.carrefouruae.feature.login.viewmodel.LoginViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.AddressController
import com.cysanex.base.helper.core.LanguageSelectorController
import com.cysanex.base.helper.core.LanguageSelectorViewState
import com.cysanex.base.helper.core.SelectedCountry
import com.cysanex.base.utils.AppConstants
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils
import com.facebook.login.LoginManager
import app.country.CountryConfigHelper
import countryconfig.CountryConfigurationViewModel
import app.readwrite.uriForWriteStorage
import media.MediaFileUtils
import media.picker.model.FileLocation
import media.picker.model.FileRequest
import media.picker.model.FileStatus
import navigation.FragmentNavigator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import more.fragment.MoreFragment
import app.common.image.IntentRouter as HomeNavigator
import session.SessionIdManager
import session.SessionManager
import analytics.AnalyticsTracker as TrackerManager
import analytics.AdjustParams as TrackerConfig

class MoreActivity : BaseActivity2() {

    companion object

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var sharedPreferences: BaseSharedPreferences

    @Inject
    lateinit var countryConfigurationViewModel: CountryConfigurationViewModel

    @Inject
    lateinit var brazeRepo : BrazeRepo

    /**
     * Enabled from the start; it sends every system back press to onBackPressedDelegate. It is
     * registered with this activity as lifecycle owner, so it is removed when the activity is
     * destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@MoreActivity.onBackPressedDelegate()
        }
    }

    override fun hasBottomNavigation() = true

    override fun setupToolbar(toolbar: Toolbar, titleTv: TextView?) {}

    override fun getSelectedNavigationItemId() = R.id.more_action_item

    override fun setupSearchLayout() {
        // When e-commerce is disabled, the activity uses a different search-bar state and shows
        // the localized "More" label as the title instead.
        if (isEcommerceDisabled()) {
            setSearchState(false, false, false, true, false)
            onTitleUpdated(LocalizedStrings.getLocalizedString(this, R.string.more_action_item_label))
        } else {
            setSearchState(false, false, true, false, false)
        }
    }

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "more")
    }


    override fun onQueryChanged(selectedFilters: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so the flag is already set when the base class
        // runs its own creation steps.
        setHeaderRequired(false)
        super.onCreate(savedInstanceState)

        // Injection must come before anything touches the lateinit fields; reading one earlier
        // throws UninitializedPropertyAccessException.
        CarrefourApplication.getInstance().getAppComponent().inject(this)

        setContentView(R.layout.activity_more)
        analyticsScreenType = "MoreActivity"
        updateUserSpecificVisibility()
        addMoreFragment()
        setupPrayerTimeView()
        subscribeToAppNavigator()
        // Events are delivered on the main thread. The observer adds its Disposable to the base
        // composite disposable in onSubscribe, so the subscription is tied to that container.
        LanguageSelectorController.languageSelectorPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(languageSelectorObserver)

        observeAddresses()

        setHeaderVisibility(false)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Handles the selector's two view states. An auth failure during a country switch logs the
     * user out everywhere. A published country/language configuration applies the new country and
     * then hands over to onCountrySwitched.
     */
    private inner class LanguageSelectorObserver : Observer<LanguageSelectorViewState> {
        override fun onSubscribe(d: Disposable) {
            getCompositeDisposable().add(d)
        }

        override fun onNext(languageSelectorViewState: LanguageSelectorViewState) {
            when (languageSelectorViewState) {
                is LanguageSelectorViewState.CountrySwitchAuthFailed -> {
                    // The logout covers the login view model, the cached addresses, the stored
                    // flags and session, the Facebook login, the user data and the selected cart
                    // address. After that, the cached splash video is deleted.
                    loginViewModel.logout()
                    addressViewModel.clearCachedDataList()
                    sharedPreferences.setUserLoggedIn(false)
                    sharedPreferences.clearSession()
                    LoginManager.getInstance().logOut()
                    sharedPreferences.clearUserData()
                    CartSkuHelper.setSelectedAddress(null, sharedPreferences)
                    this@MoreActivity.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video(), SplashVideoSaver)
                }
                is LanguageSelectorViewState.PublishCountryAndLanguageConfiguration -> {
                    // Destructuring uses the state's component functions in declaration order:
                    // response, country, selected country and resetUser.
                    val (switchCountryResponse, country, languageCountrySelected, resetUser) = languageSelectorViewState
                    // Address and country-config reloads happen only when the response carries a
                    // store id. The address fetch also needs a saved store id, and the config
                    // fetch needs a non-empty stored store id value.
                    if (switchCountryResponse.data.countryConfiguration?.storeId != null) {
                        if (sharedPreferences.isStoreIdSaved)
                            fetchAddressForStore(sharedPreferences.tryToGetStoreID())
                        if (!TextUtils.isEmpty(sharedPreferences.storeIdValue())) {
                            countryConfigurationViewModel.fetchCountryConfiguration(country.country.code)
                        }
                    }
                    // Empty values are not written, so an empty card number or country of
                    // operation leaves the previously stored value in place.
                    if (!TextUtils.isEmpty(switchCountryResponse.data.cardNumber)) {
                        sharedPreferences.saveCardNumber(switchCountryResponse.data.cardNumber)
                    }
                    if (!TextUtils.isEmpty(switchCountryResponse.data.countryOfOperation)) {
                        sharedPreferences.saveCountryOfOperation(
                            StringUtils.trimOrEmpty(
                                switchCountryResponse.data.countryOfOperation
                            )
                        )
                    }

                    if (resetUser) {
                        sharedPreferences.setFirstLaunch(false)
                    }
                    // Rebuilds the attribution tracker parameters with the build's environment,
                    // the new country code and that country's currency.
                    TrackerManager.getInstance(this@MoreActivity).updateParams(
                        TrackerConfig.build(
                            CarrefourApplication.getInstance()
                                .getEnvironmentConfig().getAdjustEnvironment(), country.country.code,
                            CountryConfigHelper.getCurrencyOrEmpty()
                        )
                    )
                    applyCountrySettings()
                    sharedPreferences.setLanguageChanged(false)
                    // The session restarts with the new country's API key and client id; the
                    // stored cart is cleared and the session id is flushed right after.
                    SessionManager.startSession(
                        this@MoreActivity,
                        CountryConfigHelper.getTorvoRiaApiKey(),
                        CountryConfigHelper.getTorvoRiaClientId()
                    )
                    sharedPreferences.clearSavedCart()
                    SessionIdManager.flush(this@MoreActivity)
                    this@MoreActivity.uriForWriteStorage(FileLocation.DefaultLocation, FileRequest.Video(), SplashVideoSaverAlt)
                    CartSkuHelper.setSelectedAddress(null, sharedPreferences)
                    // onCountrySwitched calls finish, which only schedules the close, so the Braze
                    // update on the next line still runs.
                    onCountrySwitched(languageCountrySelected, resetUser)
                    updateBrazeUserInformation(country)

                }
            }
        }

        /**
         * Errors are dropped. Under the Rx contract, onError is terminal, so no more selector
         * events reach this observer afterwards.
         */
        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the exact pair of request 202 and result 203 recreates the activity; every other
        // result just passes through to super.
        if (requestCode == 202 && resultCode == 203)
            recreate()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressedDelegate() {
        // With the SSP revamp flag on, back always goes to the base handler. Otherwise a non-empty
        // fragment back stack is popped first, and only an empty one reaches the base handler.
        if (FeatureToggleHelperImp.isSSPRevampEnabled()) {
            super.onBackPressedDelegate()
        } else if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressedDelegate()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reselects the More item on every resume, so the bottom bar matches this screen after the
        // user comes back from another screen.
        selectNavigationItem(getSelectedNavigationItemId())
        trackScreenView("more", "more")
    }

    fun preloadData() {}


    //region -- Address
    private fun fetchAddressForStore(storeID: String) {
        // Stores with map-supported addresses use the cached view model's fetch; others use the
        // plain address loader. Both are given the current language.
        if (addressViewModelCached.isAddressWithMapSupported()) {
            addressViewModelCached.fetchAddress(storeID, sharedPreferences.currentLanguage)
        } else {
            addressViewModel.loadAddresses(storeID, sharedPreferences.currentLanguage)
        }
    }
    //endregion

    private fun updateUserSpecificVisibility() {
        // If the SDK is null, both the start and the stop call are skipped.
        val universalMarketingSDKCore = (applicationContext as CarrefourApplication).getUniversalMarketingSdk()

        if (FeatureToggleHelperImp.isFeatureSupported("scng.user_specific_visibility.enabled")) {
            universalMarketingSDKCore?.start()
        } else {
            universalMarketingSDKCore?.stop()
        }
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate subscribes
     * it.
     */
    private val languageSelectorObserver = LanguageSelectorObserver()

    private fun observeAddresses() {
        // The LiveData observation is bound to this activity's lifecycle.
        AddressController.fetchAllAddresses().observe(this, ::onAddressesFetched)
    }

    /**
     * Both savers delete the cached "splash_screen_video.mp4" from the folder a successful status
     * names. An error is ignored.
     */
    private object SplashVideoSaver : (FileStatus) -> Unit {
        override fun invoke(status: FileStatus) = saveSplashVideo(status)

        private fun saveSplashVideo(status: FileStatus) {
            when (status) {
                is FileStatus.Success -> MediaFileUtils.deleteFile(status.uri?.path, "splash_screen_video.mp4")
                is FileStatus.Error -> Unit
            }
        }
    }

    private object SplashVideoSaverAlt : (FileStatus) -> Unit {
        override fun invoke(status: FileStatus) = saveSplashVideo(status)

        private fun saveSplashVideo(status: FileStatus) {
            when (status) {
                is FileStatus.Success -> MediaFileUtils.deleteFile(status.uri?.path, "splash_screen_video.mp4")
                is FileStatus.Error -> Unit
            }
        }
    }

    private fun onAddressesFetched(storeFound: Boolean?) {
        // A null emission throws a NullPointerException here; only true triggers a fetch for the
        // saved store id.
        if (storeFound!!) {
            fetchAddressForStore(sharedPreferences.tryToGetStoreID())
        }
    }

    /**
     * Clears the address caches, selects Home and notifies the application of the country change.
     * It then relaunches the home screen and finishes. The tab to open is chosen as follows: a
     * user reset opens tab 0, a menu that still has the More item opens tab 4, and anything else
     * opens -1. For example, resetUser false with More in the menu gives 4.
     */
    private fun onCountrySwitched(languageCountrySelected: SelectedCountry?, resetUser: Boolean) {
        addressViewModel.clearCachedDataList()
        resetAddressState()
        selectNavigationItem(R.id.home_action_item)
        (application as CarrefourApplication).onCountryChanged()
        val selectedTab = when {
            resetUser -> 0
            navigationView.menu.findItem(R.id.more_action_item) != null -> 4
            else -> -1
        }
        HomeNavigator.launchScreen(selectedTab, this)
        finish()
    }

    private fun resetAddressState() {
        addressViewModelCached.resetValueAfterAddressAction()
        addressViewModelCached.reset()
    }

    private fun updateBrazeUserInformation(country: SelectedCountry) {

        // Braze receives the new country's store id and language code.
        brazeRepo.updateUserInformationEvent(this, country.country.storeId, country.languageCode)
    }

    private fun addMoreFragment() {
        val moreFragment: Fragment = MoreFragment()
        // If both deeplink flags are true, Scan & Go takes precedence over the City+ channel. If
        // neither is set, the fragment gets no arguments at all, rather than an empty string.
        if (intent != null) {
            val moreToSCNGDeeplink = intent.getBooleanExtra("moreToSCNGDeeplink", false)
            val moreToCARREFOURCITYPLUSDeeplink = intent.getBooleanExtra("moreToCARREFOURCITYPLUSDeeplink", false)
            val bundleData = when {
                moreToSCNGDeeplink -> AppConstants.CheckoutChannel.SCAN_AND_GO.value
                moreToCARREFOURCITYPLUSDeeplink -> AppConstants.CheckoutChannel.UMS.value
                else -> ""
            }
            if (!TextUtils.isEmpty(bundleData)) {
                val bundle = Bundle()
                bundle.putString("key_bundle_data", bundleData)
                moreFragment.arguments = bundle
            }
        }
        // The fragment is added into the fr_more_container frame under the tag "more".
        FragmentNavigator.addFragment(
            supportFragmentManager,
            moreFragment,
            findViewById<FrameLayout>(R.id.fr_more_container).id,
            "more"
        )
    }

}
