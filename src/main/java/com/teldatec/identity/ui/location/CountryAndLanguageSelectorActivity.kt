package com.teldatec.identity.ui.location

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.jalladex.carrefouruae.address.R as AddressR
import com.jalladex.persistence.data.switchcountry.Country
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.cysanex.base.helper.core.LanguageSelectorController
import com.cysanex.base.helper.core.LanguageSelectorViewState
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.LegacyTlsUtils.showSecurityAlertIfOutdated
import com.cysanex.base.utils.trimOrEmpty
import com.cysanex.base.viewmodel.UiState
import com.teldatec.identity.R
import com.teldatec.identity.databinding.ActivityLanguageCountrySelectorBinding
import com.teldatec.identity.ui.location.di.component.CountrySelectorComponent
import com.teldatec.identity.ui.location.di.component.DaggerModuleComponent
import com.teldatec.identity.ui.location.di.module.CountrySelectorModule
import com.teldatec.identity.ui.location.di.module.SwitchCountryModule
import com.teldatec.identity.ui.location.fragment.CountryAndLanguageSelectorFragment
import com.teldatec.identity.ui.location.fragment.SelectCountryFragment
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import com.teldatec.identity.ui.location.viewmodel.SwitchCountryViewModel
import app.country.CountryConfigHelper
import app.di4.AppContextModule
import events.createAppLaunchEvent
import flavour.FlavourConstants
import javax.inject.Inject
import localization.getLocalizedString
import logging.Logger
import network.NetworkUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import session.AppSession
import statusbar.StatusBarHelper
import app.analytics3.AnalyticsTracker as ScreenTracker
import app.widget.hide
import app.widget.show

class CountryAndLanguageSelectorActivity : BaseComponentProviderActivity<CountrySelectorComponent>() {

    @Inject
    lateinit var countryLanguageSelectorViewModel: CountryLanguageSelectorViewModel

    @Inject
    lateinit var switchCountryViewModel: SwitchCountryViewModel

    @Inject
    lateinit var featureToggleViewModel: FeatureToggleViewModel

    @Inject
    lateinit var baseSharedPreferences: BaseSharedPreferences

    private lateinit var binding: ActivityLanguageCountrySelectorBinding

    private var navController: NavController? = null
    private var mComponent: CountrySelectorComponent? = null
    private var isUserLogin = false
    private lateinit var loaderAnimatedView: ImageView
    private lateinit var textviewToolbarTitle: TextView
    private lateinit var buttonBack: View
    private var firstLaunch: Boolean = false

    companion object {
        private const val EXTRA_IS_FROM_LAUNCH = "extra_from_launch"
        private const val EXTRA_IS_USER_LOGIN = "extra_is_user_login"

        fun getStartIntent(context: Context, isFromLaunch: Boolean, isUserLogin: Boolean): Intent {
            return Intent(
                context,
                CountryAndLanguageSelectorActivity::class.java
            ).putExtra(EXTRA_IS_FROM_LAUNCH, isFromLaunch).putExtra(EXTRA_IS_USER_LOGIN, isUserLogin)
        }
    }

    override fun logScreenOpenEvent() {
        intent?.let {
            // The screen name sent depends on whether the screen was opened at launch.
            ScreenTracker.sendScreenView(
                this,
                if (it.getBooleanExtra(
                        EXTRA_IS_FROM_LAUNCH,
                        false
                    )
                ) "select_country_language" else "more/country_and_language"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before the view models are first used just below.
        component?.inject(this)
        // Missing extras default to false, which means not from launch and not logged in.
        firstLaunch = intent.getBooleanExtra(EXTRA_IS_FROM_LAUNCH, false)
        isUserLogin = intent.getBooleanExtra(EXTRA_IS_USER_LOGIN, false)

        countryLanguageSelectorViewModel.setIsFirstLaunch(firstLaunch)

        binding = ActivityLanguageCountrySelectorBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, BaseR.color.colorF7F8F9))

        binding.countrySelectorToolbar.setNewCarrefourNowJourney(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
        textviewToolbarTitle = findViewById<TextView>(AddressR.id.textview_toolbar_title)!!
        buttonBack = findViewById<View>(AddressR.id.button_back)!!

        setToolbar(
            if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) getLocalizedString(
                this,
                R.string.language_selector_screen_name
            )
            else getLocalizedString(this, R.string.country_and_language_selector_screen_name),
            !firstLaunch
        )


        buttonBack.setOnClickListener { onBackPressedDelegate() }
        bindObservers()
        initNavigation()

        logSupportedTLSVersionEvent(firstLaunch)
        loaderAnimatedView = binding.countrySelectorProgressBar.mafLoaderview

        // Without multicountry, no fetch happens here; getCountryData observes
        // languageAndCountryEvent instead.
        if (FeatureToggleHelperImp.isFeatureSupported("enable.multicountry.support")) {
            countryLanguageSelectorViewModel.fetchCountries()
        }
    }

    override fun onDestroy() {
        // Observers are removed before super.onDestroy. The clear disposes the Rx subscriptions,
        // which are not tied to the lifecycle.
        unbindObservers()
        super.onDestroy()
    }

    private fun unbindObservers() {
        countryLanguageSelectorViewModel.let {
            it.countrySelectionScreenEvent.removeObservers(this)
            it.countryAndLanguageSelectionScreenEvent.removeObservers(this)
        }
        switchCountryViewModel.let {
            it.switchCountryData.removeObservers(this)
            it.authenticationErrorLiveData.removeObservers(this)
        }
        compositeDisposable.clear()
    }

    private fun bindObservers() {

        // Without multicountry, the country is picked automatically and the country-selection
        // screen event is not observed.
        if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) {
            getCountryData()
        } else countryLanguageSelectorViewModel.countrySelectionScreenEvent.observe(
            this,
            countrySelectionScreenNavigationEventObserver
        )

        countryLanguageSelectorViewModel.countryAndLanguageSelectionScreenEvent.observe(
            this,
            countryAndLanguageSelectionScreenNavigationEventObserver
        )
        switchCountryViewModel.switchCountryData.observe(this, switchCountryObserver)
        switchCountryViewModel.userProfileLiveData.observe(this, updateSwitchCountryData)
        switchCountryViewModel.authenticationErrorLiveData.observe(this, authenticationErrorObserver)

        // A logged-in user's profile is fetched first, and the choice is confirmed in
        // updateSwitchCountryData. A guest's choice is confirmed at once. With no selected
        // country, nothing is saved on either path.
        countryLanguageSelectorViewModel.navigateToHomeScreenEvent().observe(this, { switchCountryResponse ->
            if (baseSharedPreferences.isLoggedIn()) {
                switchCountryViewModel.getProfile(switchCountryResponse)
            } else {
                hideLoader()
                countryLanguageSelectorViewModel.selectedCountry?.let {
                    countryLanguageSelectorViewModel.confirmAndSaveCountryAndLanguage(
                        switchCountryResponse, it, firstLaunch
                    )
                }
            }
        })


        // Both view models drive the same loader, so whichever emits last decides whether it is
        // shown.
        compositeDisposable.add(countryLanguageSelectorViewModel.loaderSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean ->
                if (aBoolean) showLoader() else hideLoader()
            })

        compositeDisposable.add(switchCountryViewModel.loaderSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { aBoolean ->
                if (aBoolean) showLoader() else hideLoader()
            })

        compositeDisposable.add(
            countryLanguageSelectorViewModel.publishCountrySelectionSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        countryLanguageSelectorViewModel.selectedCountry?.let {
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                // The language code is stored before the switch request, so it
                                // persists even if that request fails. Without a network, the
                                // selection is dropped here with no request.
                                baseSharedPreferences.setLanguageCode(countryLanguageSelectorViewModel.selectedLanguageCode)
                                switchCountryViewModel.getSwitchCountry(
                                    it.storeId,
                                    countryLanguageSelectorViewModel.selectedLanguageCode.trimOrEmpty()
                                )
                            }
                        }
                    } else {
                        // A false emission is treated as a back press.
                        onBackPressedDelegate()
                    }
                }
        )
    }

    private val countrySelectionScreenNavigationEventObserver = Observer<Boolean> {
        if (it) {
            // The back button is always shown on the country list, even on first launch.
            setToolbar(
                getLocalizedString(
                    this,
                    R.string.country_selector_screen_name
                ), true
            )
            navigate(R.id.action_countryAndLanguageSelectorFragment_to_selectCountryFragment)
        }
    }

    private val countryAndLanguageSelectionScreenNavigationEventObserver = Observer<Boolean> {
        if (it) {
            setToolbar(
                if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) getLocalizedString(
                    this,
                    R.string.language_selector_screen_name
                )
                else getLocalizedString(this, R.string.country_and_language_selector_screen_name),
                !firstLaunch
            )

            val args = Bundle()
            // Opening the language screen from here turns the detection flow off.
            args.putBoolean("EXTRA_IS_COUNTRY_AND_LANGUAGE_DETECTION", false)
            navigate(
                R.id.action_selectCountryFragment_to_countryAndLanguageSelectorFragment, args
            )
        }
    }

    private val switchCountryObserver =
        Observer<UiState<SwitchCountryResponse>> { appViewState ->
            when (appViewState) {
                is UiState.Loading -> showLoader()
                is UiState.Success -> {
                    // A null payload skips the switch; the loader stays up until a later Error or
                    // the home-screen path hides it.
                    val data = appViewState.data
                    data?.let {
                        countryLanguageSelectorViewModel.performSwitchCountry(data)
                        CountryConfigHelper.applySwitchCountryResponse(data)
                        countryLanguageSelectorViewModel.refreshGrowthBook(
                            featureToggleViewModel,
                            data
                        )
                    }

                }
                is UiState.Error -> hideLoader()
            }

        }

    private val updateSwitchCountryData =
        Observer<UiState<SwitchCountryResponse>> { appViewState ->
            when (appViewState) {
                is UiState.Loading -> {
                }
                is UiState.Success -> {
                    hideLoader()
                    appViewState.data?.let { switchCountryResponse ->
                        baseSharedPreferences.setLoyaltyCardNumber(switchCountryResponse.data.loyaltyCardNumber)
                        countryLanguageSelectorViewModel.selectedCountry?.let {
                            countryLanguageSelectorViewModel.confirmAndSaveCountryAndLanguage(
                                switchCountryResponse, it, firstLaunch
                            )
                        }
                    }

                }
                is UiState.Error -> {
                    hideLoader()

                }
            }
        }


    private val authenticationErrorObserver =
        Observer<Boolean> {
            if (it) {
                // The failure is published to other listeners before the change is published, so
                // they see the auth failure first.
                LanguageSelectorController.languageSelectorPublishSubject.onNext(
                    LanguageSelectorViewState.CountrySwitchAuthFailed(it)
                )
                countryLanguageSelectorViewModel.publishCountryAndLanguageChange()
            }
        }

    private fun getCountryData() {
        countryLanguageSelectorViewModel.languageAndCountryEvent.observe(this, { countries ->
            when (countries) {
                is UiState.Success<*> -> {
                    (countries.data as List<Country>?)?.let { list ->
                        if (list.isNotEmpty()) {
                            // Only the country whose code matches the flavour's code is
                            // auto-selected; if none matches, nothing is selected.
                            list.firstOrNull { country -> country.code == FlavourConstants().getCountryCode() }
                                ?.let { country ->
                                    countryLanguageSelectorViewModel.selectCountry(country, true)
                                    hideKeyboard()
                                }
                        }
                    }
                }
                else -> {}
            }
        })
    }

    private fun showLoader() {
        showProgressBar(
            loaderAnimatedView, binding.countrySelectorProgressBar.progressBarLayout
        )
    }

    private fun hideLoader() {
        hideProgressBar(binding.countrySelectorProgressBar.progressBarLayout)
    }

    private fun initNavigation() {
        navController =
            (supportFragmentManager.findFragmentById(R.id.country_selector_nav_fragment) as NavHostFragment).navController

        navController?.let {
            val navGraph =
                it.navInflater.inflate(R.navigation.country_selector_nav_graph)
            // The start destination depends on the toggle, and onBackPressedDelegate treats this
            // same destination as the one that closes the screen.
            if (FeatureToggleHelperImp.isFeatureSupported("enable.multicountry.support")) {
                navGraph.setStartDestination(R.id.selectCountryFragment)
            } else {
                navGraph.setStartDestination(R.id.countryAndLanguageSelectorFragment)
            }

            it.graph = navGraph
        }
    }

    private fun setToolbar(title: String, visible: Boolean) {
        textviewToolbarTitle.text = title
        if (visible) buttonBack.show() else buttonBack.hide()
    }

    override fun getComponent(): CountrySelectorComponent? {
        // The component is built once and cached in mComponent, so later calls return the same
        // instance.
        if (null == mComponent) {
            mComponent =
                DaggerModuleComponent.builder().contextModule(AppContextModule(AppSession.getInstance())).build()
                    .plus(CountrySelectorModule(), SwitchCountryModule())
        }
        return mComponent as CountrySelectorComponent?
    }

    private fun navigate(
        actionId: Int, args: Bundle? = null
    ) {
        // NavController throws IllegalArgumentException when the action is not valid from the
        // current destination, for example when an event fires again while already on the target.
        // That case is logged and ignored.
        try {
            navController?.navigate(actionId, args)
        } catch (e: IllegalArgumentException) {
            Logger.d(e)
        }
    }

    private fun logSupportedTLSVersionEvent(firstLaunch: Boolean) {
        AnalyticsTracker.getInstance(this).trackEvent(
            createAppLaunchEvent(
                showSecurityAlertIfOutdated(
                    this,
                    resources.getString(BaseR.string.app_name),
                    getLocalizedString(this, BaseR.string.google_play_service_notice)
                ).toString(), "app_launch", firstLaunch.toString(), CountryConfigHelper.getCountryConfig()?.defaultCurrency.orEmpty()
            )
        )

    }

    // From the start destination the screen closes, unless it was opened at app launch.
    fun onBackPressedDelegate() {
        navController?.let {
            val navDestination = it.currentDestination
            if (navDestination != null) {
                hideKeyboard()
                val currentFragmentClassName =
                    (navDestination as FragmentNavigator.Destination).className
                // `&&` binds tighter than `||`, so this reads as (multicountry and on
                // SelectCountryFragment) or (no multicountry and on
                // CountryAndLanguageSelectorFragment). That is the start destination chosen in
                // initNavigation, and the two toggle checks must stay in step.
                if (FeatureToggleHelperImp.isFeatureSupported("enable.multicountry.support") && currentFragmentClassName == SelectCountryFragment::class.java.name || !FeatureToggleHelperImp.isFeatureSupported(
                        "enable.multicountry.support"
                    ) && currentFragmentClassName == CountryAndLanguageSelectorFragment::class.java.name
                ) {
                    // When opened at launch, back on the start destination does nothing, so the
                    // user cannot leave without choosing.
                    if (firstLaunch.not()) finish()
                } else {
                    setToolbar(
                        getLocalizedString(
                            this,
                            R.string.country_and_language_selector_screen_name
                        ), !firstLaunch
                    )
                    // Pops one destination; the title is reset first because the previous screen
                    // does not set it again.
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

}
