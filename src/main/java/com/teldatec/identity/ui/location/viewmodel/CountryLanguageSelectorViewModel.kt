/*
 * Drives a country and language picker: it fetches the supported countries from the language
 * service, restores any saved choice, tracks the current and previous country and language code,
 * and on confirmation rewrites the stored country configuration. Results reach the screen through
 * single-shot live events, and loader visibility goes through an Rx subject. The previous values
 * are set only by loadSelectedCountryAndLanguage, so change detection and the published
 * configuration compare against that restored baseline. performSwitchCountry does nothing until a
 * country has been selected or restored, and navigation to home waits for the feature toggle
 * refresh in refreshGrowthBook.
 */
package com.teldatec.identity.ui.location.viewmodel

import android.app.Application
import android.content.Context
import android.content.res.Resources
import app.address2.AddressResolver
import app.country.CountryConfigHelper
import language.LanguageProvider
import session.AppSession
import network.NetworkUtils
import com.jalladex.persistence.data.switchcountry.Country
import com.jalladex.persistence.data.switchcountry.CountryLanguage
import com.jalladex.persistence.data.switchcountry.SwitchCountryResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.FeatureToggleViewModel
import com.cysanex.base.helper.core.LanguageSelectorController
import com.cysanex.base.helper.core.LanguageSelectorViewState
import com.cysanex.base.helper.core.SelectedCountry
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.CoroutineBaseViewModel
import com.cysanex.base.viewmodel.SingleLiveEvent
import com.cysanex.base.viewmodel.UiState
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo
import com.teldatec.identity.data.repository.location.LanguageService
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import java.util.UUID

class CountryLanguageSelectorViewModel(
    application: Application,
    val schedulerProvider: SchedulerProvider,
    val brazeCountrySelectRepo: BrazeCountrySelectRepo,
    val sharedPreferences: BaseSharedPreferences,
    val languageService: LanguageService,
    val fetchLatLngAddress: AddressResolver
) : CoroutineBaseViewModel(application, schedulerProvider) {

    private val uuid = UUID.randomUUID().toString()

    private val context: Context = application.applicationContext

    /**
     * Null until selectCountry runs or a saved country is restored; performSwitchCountry and the
     * Braze events read it.
     */
    var selectedCountry: Country? = null
        private set

    /**
     * Written only by loadSelectedCountryAndLanguage, so it stays null when no country was saved;
     * it is the baseline for isCountryChangePublishable and the previous entry in the published
     * configuration.
     */
    var previousSelectedCountry: Country? = null
        private set

    var selectedLanguageCode: String? = null
        private set

    var previousSelectedLanguageCode: String? = null
        private set

    var isFirstLaunch: Boolean = false
        private set

    /**
     * Read once at construction from the system configuration, not the app's, so later in-app
     * language switches do not change the language matching in getLanguageByRules.
     */
    private val deviceLanguage = Resources.getSystem().configuration.locale.language
    /**
     * Replaced on each successful fetch and cleared on a failed one; detectCountry branches on
     * whether it is empty.
     */
    val supportedCountries = ArrayList<Country>()

    private val languageAndCountryLiveData = SingleLiveEvent<UiState<List<Country>>>()
    private val selectedCountryLiveData = SingleLiveEvent<UiState<SelectedCountry>>()

    val publishCountrySelectionSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val navigateToCountrySelectionLiveData = SingleLiveEvent<Boolean>()

    private val navigateToHomeScreen = SingleLiveEvent<SwitchCountryResponse>()
    private val navigateToCountryAndLanguageSelectionScreenLiveData =
        SingleLiveEvent<Boolean>()
    private val loaderPublishSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val preSelectedCountryDetectedLiveData = SingleLiveEvent<Boolean>()

    val selectedCountryOnClick = SingleLiveEvent<Country>()

    val languageAndCountryEvent: SingleLiveEvent<UiState<List<Country>>> get() = languageAndCountryLiveData

    val loaderSubject: PublishSubject<Boolean> get() = loaderPublishSubject

    val preSelectedCountryDetectedEvent: SingleLiveEvent<Boolean> get() = preSelectedCountryDetectedLiveData

    val selectedCountryEvent: SingleLiveEvent<UiState<SelectedCountry>>
        get() = selectedCountryLiveData

    fun navigateToHomeScreenEvent(): SingleLiveEvent<SwitchCountryResponse> = navigateToHomeScreen

    val countrySelectionScreenEvent: SingleLiveEvent<Boolean>
        get() = navigateToCountrySelectionLiveData

    val countryAndLanguageSelectionScreenEvent: SingleLiveEvent<Boolean>
        get() = navigateToCountryAndLanguageSelectionScreenLiveData

    /**
     * The fetch starts on construction only when the toggle helper reports this flag as not
     * supported; otherwise the country list stays empty until fetchCountries is called.
     */
    init {
      if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) {
            fetchCountries()
        }
    }

    /**
     * Restoring a saved choice makes it both current and previous, so isCountryChangePublishable
     * returns false until the user changes the country or language.
     */
    fun loadSelectedCountryAndLanguage() {
        postLoaderEvent(true)
        if (CountryConfigHelper.hasSelectedCountry(context)) {
            selectedCountry = CountryConfigHelper.getSelectedCountry(context)
            selectedLanguageCode = AppSession.getInstance().baseSharedPreferences.languageCode
            previousSelectedCountry = selectedCountry
            previousSelectedLanguageCode = selectedLanguageCode
            preSelectedCountryDetectedLiveData.setValue(
                true
            )
        }

        // Copied to a local so the mutable property can be smart-cast to non-null.
        val country = selectedCountry
        if (country != null) {
            selectedCountryLiveData.setValue(
                UiState.Success(SelectedCountry(country, selectedLanguageCode))
            )
            postLoaderEvent(false)
        } else {
            // The loader shown at the start is not hidden on this path; it stays visible until a
            // later call posts false.
            selectedCountryLiveData.setValue(UiState.Loading())
        }
    }

    fun fetchCountries(
        detectCountry: Boolean = false,
        userLatitude: Double? = null,
        userLongitude: Double? = null
    ) {
        // When offline, no request is made. A detection request hides the loader and posts an
        // error; otherwise no state is posted.
        if (NetworkUtils.isNetworkAvailable(AppSession.getInstance())) {
            execute(true, languageService.getCountryLanguage()) { state ->
                switchState(state, {
                    //loading
                    postLoaderEvent(true)
                }, { countries ->
                    //success
                    postLoaderEvent(false)
                    // Clearing first keeps repeated fetches from piling up duplicate countries.
                    supportedCountries.clear()
                    supportedCountries.addAll(countries.data.countries)
                    languageAndCountryLiveData.setValue(UiState.Success(countries.data.countries))
                    // By now supportedCountries is filled, so this call takes the non-empty branch
                    // of detectCountry and ends in countryDetectionFailed.
                    if (detectCountry) {
                        detectCountry(userLatitude, userLongitude)
                    }
                },  { error ->
                    postLoaderEvent(false)
                    languageAndCountryLiveData.setValue(UiState.Error())
                    supportedCountries.clear()
                })
            }
        } else if (detectCountry) {
            postLoaderEvent(false)
            languageAndCountryLiveData.setValue(UiState.Error())
        }
    }

    /**
     * Trace with an empty list: detectCountry calls fetchCountries with detectCountry true,
     * success fills the list and calls back here, and the non-empty branch posts an error and
     * opens country selection; the coordinates are only passed along and decide no branch.
     */
    fun detectCountry(userLatitude: Double? = null, userLongitude: Double? = null) {
        postLoaderEvent(true)
        when {
            supportedCountries.isNotEmpty() -> countryDetectionFailed()
            else -> {
                fetchCountries(detectCountry = true, userLatitude, userLongitude)
            }
        }
    }

    /**
     * Order matters to the screen: the error state is posted first, then the navigation event, and
     * the loader is hidden last.
     */
    private fun countryDetectionFailed() {
        selectedCountryLiveData.setValue(UiState.Error())
        loadCountrySelectionScreen()
        postLoaderEvent(false)
    }

    /**
     * Picks the language whose code matches the device language ignoring case, else the first one
     * flagged default, else null; Locale.ROOT keeps lowercasing independent of the device locale.
     * Example: device "fr" with languages "en" and "ar" (default) gives "ar".
     */
    private fun getLanguageByRules(country: Country): String? {
        return country.countryLanguages.firstOrNull { countryLanguage ->
            countryLanguage.code.lowercase(Locale.ROOT) == deviceLanguage.lowercase(Locale.ROOT)
        }?.code ?: run {
            when {
                else -> {
                    country.countryLanguages.firstOrNull { countryLanguage -> countryLanguage.isDefault }?.code
                }
            }
        }
    }

    /**
     * True when either the country code or the language code differs from the restored baseline;
     * with nothing restored both previous values are null, so any selected country makes it true.
     */
    fun isCountryChangePublishable(): Boolean {
        return (previousSelectedCountry?.code != selectedCountry?.code ||
            previousSelectedLanguageCode != selectedLanguageCode)
    }

    /**
     * The click event fires before the language is chosen, and the language is always re-derived
     * from the rules, overwriting any earlier selectLanguage call.
     */
    fun selectCountry(
        country: Country,
        isOpenLanguageSelection: Boolean = false
    ) {
        selectedCountry = country
        selectedCountryOnClick.setValue(country)
        if (isOpenLanguageSelection) {
            navigateToCountryAndLanguageSelectionScreenLiveData.setValue(true)
        }
        // Clears the isSelected flag on every language of the passed country object itself,
        // mutating that object.
        country.countryLanguages.forEach {
            it.isSelected = false
        }
        selectedLanguageCode = getLanguageByRules(country)
        selectedCountryLiveData.setValue(
            UiState.Success(
                SelectedCountry(
                    country, selectedLanguageCode
                )
            )
        )
    }

    /**
     * Posts no state and does not check that the code belongs to the selected country; a later
     * selectCountry replaces it.
     */
    fun selectLanguage(countryLanguage: CountryLanguage) {
        selectedLanguageCode = countryLanguage.code
    }

    /**
     * Only publishes on the shared controller subject and writes nothing itself; the country comes
     * from the argument while the language comes from selectedLanguageCode.
     */
    fun confirmAndSaveCountryAndLanguage(
        switchCountryResponse: SwitchCountryResponse,
        country: Country,
        isOpenHomeScreen: Boolean
    ) {
        LanguageSelectorController.languageSelectorPublishSubject.onNext(
            LanguageSelectorViewState.PublishCountryAndLanguageConfiguration(
                switchCountryResponse,
                SelectedCountry(country, selectedLanguageCode),
                previousSelectedCountry?.let {
                    // Present only when a previous country was restored; otherwise the previous
                    // entry is null.
                    SelectedCountry(it, previousSelectedLanguageCode)
                },
                isOpenHomeScreen
            )
        )
    }

    fun confirmAndSaveCountryAndLanguageEvents() {
        brazeCountrySelectRepo.apply {
            // The store id is null when no country is selected.
            updateUserInformationEvent(AppSession.getInstance(), selectedCountry?.storeId, selectedLanguageCode)
            onBoardTriggerEvent(AppSession.getInstance())
        }
    }

    fun loadCountrySelectionScreen() {
        navigateToCountrySelectionLiveData.setValue(true)
    }

    /**
     * Runs only when a country is selected; inside apply, this is that Country. The country is
     * saved and the user session, cart, address, payment, loyalty and order data are cleared
     * before the language is applied.
     */
    fun performSwitchCountry(switchCountryResponse: SwitchCountryResponse) {
        selectedCountry?.apply {
            CountryConfigHelper.saveSelectedCountry(AppSession.getInstance(), this)
            AppSession.getInstance().baseSharedPreferences.clearUserSession()
            AppSession.getInstance().baseSharedPreferences.clearCart()
            AppSession.getInstance().baseSharedPreferences.clearAddress()
            AppSession.getInstance().baseSharedPreferences.clearPaymentInfo()
            AppSession.getInstance().baseSharedPreferences.clearLoyaltyInfo()
            AppSession.getInstance().baseSharedPreferences.clearOrderInfo()
            // Whatever string results, one that matches none of the four known codes makes
            // selectAppLanguage fall back to English.
            val selectedLang = StringUtils.getNonNullString(selectedLanguageCode)
            selectAppLanguage(selectedLang)
            AppSession.getInstance().baseSharedPreferences.clearSearchHistory()
            // Store id and country flag come from the response, not from the selected Country.
            AppSession.getInstance().baseSharedPreferences.storeId = switchCountryResponse.data.countryConfiguration?.storeId
            AppSession.getInstance().baseSharedPreferences.countrySelected = switchCountryResponse.data.countryConfiguration?.countrySelected

            // Written only when the response has a default POS, so an earlier stored value is
            // otherwise kept.
            switchCountryResponse.data.countryConfiguration?.torvoRiaConfig?.let {
                it.defaultFoodPOS?.let {
                    AppSession.getInstance().baseSharedPreferences.defaultFoodPOS = switchCountryResponse.data.countryConfiguration?.torvoRiaConfig?.defaultFoodPOS
                }
            }
            // The localized currency code wins; the default currency is used only when it is null,
            // and when both are null the previously stored currency code stays.
            switchCountryResponse.data.countryConfiguration?.let {
                // If currencyCode not null for selected country, save it
                if (it.currencyCodeLocalized != null) {
                    AppSession.getInstance().baseSharedPreferences.currencyCode = switchCountryResponse.data.countryConfiguration?.currencyCodeLocalized
                } else {
                    it.defaultCurrency?.let {
                        // If currencyCode is null, select currency from defaultCurrency
                        AppSession.getInstance().baseSharedPreferences.currencyCode =  switchCountryResponse.data.countryConfiguration?.defaultCurrency
                    }
                }
            }
        }
    }

    fun postLoaderEvent(isVisible: Boolean) {
        if (isVisible) {
            loaderPublishSubject.onNext(true)
        } else {
            loaderPublishSubject.onNext(false)
        }
    }

    /**
     * The listener is registered before the refresh starts so it is already in place when
     * initialization completes; home navigation is posted only from that callback.
     */
    fun refreshGrowthBook(
        featureToggleViewModel: FeatureToggleViewModel,
        switchCountryResponse: SwitchCountryResponse
    ) {
        featureToggleViewModel.setInitializeListener {
            navigateToHomeScreen.setValue(switchCountryResponse)
        }
        featureToggleViewModel.refreshFeatureToggleData()
    }

    fun publishCountryAndLanguageChange() {
        publishCountrySelectionSubject.onNext(true)
    }

    /**
     * Matches ignoring case against the English, Arabic, French and Urdu codes and updates both
     * the language provider and the stored app language; any other code falls back to English.
     */
    private fun selectAppLanguage(selectedLang: String) {
        if (selectedLang.equals(LanguageProvider.getEnglishCode(), ignoreCase = true)) {
            val sessionImpl = AppSession.getInstance()
            LanguageProvider.setLanguage(sessionImpl, LanguageProvider.getEnglishCode())
            AppSession.getInstance().baseSharedPreferences.setAppLanguage(LanguageProvider.getEnglishCode())
        } else if (selectedLang.equals(LanguageProvider.getArabicCode(), ignoreCase = true)) {
            val sessionImpl = AppSession.getInstance()
            LanguageProvider.setLanguage(sessionImpl, LanguageProvider.getArabicCode())
            AppSession.getInstance().baseSharedPreferences.setAppLanguage(LanguageProvider.getArabicCode())
        } else if (selectedLang.equals(LanguageProvider.getFrenchCode(), ignoreCase = true)) {
            val sessionImpl = AppSession.getInstance()
            LanguageProvider.setLanguage(sessionImpl, LanguageProvider.getFrenchCode())
            AppSession.getInstance().baseSharedPreferences.setAppLanguage(LanguageProvider.getFrenchCode())
        } else if (selectedLang.equals(LanguageProvider.getUrduCode(), ignoreCase = true)) {
            val sessionImpl = AppSession.getInstance()
            LanguageProvider.setLanguage(sessionImpl, LanguageProvider.getUrduCode())
            AppSession.getInstance().baseSharedPreferences.setAppLanguage(LanguageProvider.getUrduCode())
        } else {
            val sessionImpl = AppSession.getInstance()
            LanguageProvider.setLanguage(sessionImpl, LanguageProvider.getEnglishCode())
            AppSession.getInstance().baseSharedPreferences.setAppLanguage(LanguageProvider.getEnglishCode())
        }
    }

    fun setIsFirstLaunch(isFirstLaunch: Boolean) {
        this.isFirstLaunch = isFirstLaunch
    }
}
