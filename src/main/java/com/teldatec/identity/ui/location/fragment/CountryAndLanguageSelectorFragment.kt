/*
 * Shows a detected or chosen country with its languages, lets the user pick a language and confirm
 * the pair. initiView reads the detection flag, attaches the language adapter, registers observers
 * and, in detection mode, asks the view model to load the current selection. Results come back
 * through LiveData: selectedCountryEvent drives the loader, detection and filling of the country
 * row, while the permission view model's streams decide whether detection runs with or without
 * device coordinates. The adapter must exist before initiView attaches it, and the confirm
 * button's enabled state is recomputed after each language tap and each loaded country. Confirming
 * publishes the change, asking first unless this is the first launch.
 */
package com.teldatec.identity.ui.location.fragment

import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger
import app.country.CountryConfigHelper
import app.widget.hide
import com.jalladex.persistence.data.switchcountry.Country
import com.jalladex.persistence.data.switchcountry.CountryLanguage
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.helper.core.SelectedCountry
import com.cysanex.base.presentation.BaseBindingFragment
import com.cysanex.base.utils.StringUtils
import com.cysanex.base.viewmodel.PermissionViewModel
import com.cysanex.base.viewmodel.UiState
import com.teldatec.identity.R
import com.teldatec.identity.data.repository.location.BrazeCountrySelectRepo
import com.teldatec.identity.databinding.FragmentCountryAndLanguageSelectorBinding
import com.teldatec.identity.ui.location.adapter.LanguageAdapter
import com.teldatec.identity.ui.location.di.component.CountrySelectorComponent
import com.teldatec.identity.ui.location.viewmodel.CountryLanguageSelectorViewModel
import app.ui.util.LocalizedStrings
import dialog.ConfirmationDialog
import session.AppSession
import language.LanguageProvider
import callbacks.RecyclerViewCallback
import javax.inject.Inject

class CountryAndLanguageSelectorFragment : BaseBindingFragment<FragmentCountryAndLanguageSelectorBinding>() {

    private val TAG: String = CountryAndLanguageSelectorFragment::class.java.name

    @Inject
    lateinit var countryLanguageSelectorViewModel: CountryLanguageSelectorViewModel

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var brazeCountrySelectRepo: BrazeCountrySelectRepo

    override fun getLayout(): Int {
        return R.layout.fragment_country_and_language_selector
    }

    /**
     * Defaults to true and is overwritten from the fragment arguments in initiView; it picks the
     * country label text and whether the current selection is loaded at start.
     */
    private var isCountryAndLanguageDetection = true

    private lateinit var languageAdapter: LanguageAdapter

    /**
     * If component is null nothing is injected, and the lateinit fields throw on first use; a
     * non-null component is cast to CountrySelectorComponent.
     */
    override fun initDagger() {
        component?.let {
            (it as CountrySelectorComponent).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here because initiView sets it on the RecyclerView, and a lateinit read before
        // assignment throws.
        languageAdapter = LanguageAdapter(requireContext()).apply {
            setCallback(object :
                RecyclerViewCallback<CountryLanguage> {
                override fun onItemTapped(item: CountryLanguage, position: Int) {
                    // Records the tapped language in the view model first, so the button check
                    // that follows sees the new choice.
                    countryLanguageSelectorViewModel.selectLanguage(item)
                    updateButtonVisibility()
                }

                override fun onItemsUpdated() {

                }
            }
            )
        }
    }

    override fun initiView() {
        // Both a missing arguments bundle and a missing key fall back to true, so detection mode
        // is the default.
        isCountryAndLanguageDetection =
            fragmentArguments?.getBoolean(EXTRA_IS_COUNTRY_AND_LANGUAGE_DETECTION, true) ?: true
        binding.lblCountry.text = if (isCountryAndLanguageDetection)
            LocalizedStrings.getFragmentString(this, R.string.str_detected_country_message)
        else
            LocalizedStrings.getFragmentString(this, R.string.str_selected_country_message)

        binding.rvLanguage.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLanguage.adapter = languageAdapter

        // Observers are registered before the load below is started.
        bindObservers()
        if (isCountryAndLanguageDetection)
            countryLanguageSelectorViewModel.loadSelectedCountryAndLanguage()

        // With multi-country support off, the country row and its label are hidden and only the
        // language list remains.
        if (FeatureToggleHelperImp.isFeatureNotSupported("enable.multicountry.support")) {
            hide(binding.currentCountryCell)
            hide(binding.lblCountry)
        }

        binding.tvChangeCountry.setOnClickListener {
            // Hides the loader before switching to the country selection screen.
            countryLanguageSelectorViewModel.postLoaderEvent(isVisible = false)
            countryLanguageSelectorViewModel.loadCountrySelectionScreen()
        }
        binding.btnConfirm.setOnClickListener {
            confirmAndSaveCountryAndLanguage()
        }
    }

    private fun bindObservers() {
        countryLanguageSelectorViewModel.selectedCountryEvent.observe(
            viewLifecycleOwner,
            selectedCountryObserver
        )

        countryLanguageSelectorViewModel.selectedCountryOnClick.observe(
            viewLifecycleOwner,
            onItemSelectCountry
        )

        permissionViewModel.locationPermission.observe(
            viewLifecycleOwner,
            locationPermissionObserver
        )

        permissionViewModel.locationPermissionPermanentlyDenied.observe(
            viewLifecycleOwner,
            locationPermissionPermanentlyDeniedObserver
        )

        permissionViewModel.localEnabled.observe(
            viewLifecycleOwner,
            localEnabledObserver
        )
        countryLanguageSelectorViewModel.preSelectedCountryDetectedEvent.observe(
            viewLifecycleOwner, preSelectedCountryDetectedObserver
        )
        permissionViewModel.userLocation.observe(
            viewLifecycleOwner,
            userLocationObserver
        )
    }

    /**
     * Only the name text changes here; the flag and the language list are left as they were.
     */
    private val onItemSelectCountry =
        Observer<Country> { selectedCountry -> binding.tvCountryName.text = StringUtils.trimOrEmpty(selectedCountry.name) }

    /**
     * A granted permission leads to a location request whose result arrives in
     * userLocationObserver; a refusal detects the country without coordinates.
     */
    private val locationPermissionObserver = Observer<Boolean> { isGranted ->
        if (isGranted)
            initCountryLoaderWithLocation()
        else
            countryLanguageSelectorViewModel.detectCountry()
    }

    private val localEnabledObserver = Observer<Boolean> { isEnabled ->
        if (!isEnabled)
            countryLanguageSelectorViewModel.detectCountry()
    }

    /**
     * A non-null location is passed to detection as longitude first, then latitude; null falls
     * back to detection without coordinates.
     */
    private val userLocationObserver = Observer<Location> { userLocation ->
        if (userLocation != null)
            countryLanguageSelectorViewModel.detectCountry(userLocation.longitude, userLocation.latitude)
        else
            countryLanguageSelectorViewModel.detectCountry()
    }

    private val locationPermissionPermanentlyDeniedObserver = Observer<Boolean> { permDenied ->
        if (permDenied)
            countryLanguageSelectorViewModel.detectCountry()
    }

    /**
     * Loading shows the loader and may start detection, Error hides it and shows a toast only when
     * multi-country support is on, and Success fills the country row when data is present, then
     * hides the loader.
     */
    private val selectedCountryObserver = Observer<UiState<SelectedCountry>> { appViewState ->
        when (appViewState) {
            is UiState.Loading -> {
                countryLanguageSelectorViewModel.postLoaderEvent(true)
                initCountryLoader()
            }
            is UiState.Error -> {
                countryLanguageSelectorViewModel.postLoaderEvent(false)
                if (FeatureToggleHelperImp.isFeatureSupported("enable.multicountry.support"))
                    Toast.makeText(
                        requireContext(),
                        LocalizedStrings.getFragmentString(this, R.string.str_country_selection_detection_failed),
                        Toast.LENGTH_LONG
                    ).show()
            }
            is UiState.Success -> {
                // Success with null data only hides the loader; the country row keeps its previous
                // content.
                appViewState.data?.let { data ->
                    loadSelectedCountry(data)
                }
                countryLanguageSelectorViewModel.postLoaderEvent(false)
            }
        }
    }

    /**
     * If requesting location throws, the error is logged and detection falls back to the path
     * without coordinates.
     */
    private fun initCountryLoaderWithLocation() {
        try {
            countryLanguageSelectorViewModel.postLoaderEvent(true)
            context?.let { permissionViewModel.requestLocation(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(e)
            countryLanguageSelectorViewModel.detectCountry()
        }
    }

    /**
     * With multi-country support off, a Loading state only shows the loader and starts no
     * detection.
     */
    private fun initCountryLoader() {
        if (FeatureToggleHelperImp.isFeatureSupported("enable.multicountry.support")) {
            countryLanguageSelectorViewModel.detectCountry()
        }
    }

    /**
     * forceSelection of true takes the name from the SelectedCountry in the session language;
     * false or null takes CountryConfigHelper's name instead. The flag always comes from the
     * country's storeId, and the adapter receives the country's languages along with the current
     * language code.
     */
    private fun loadSelectedCountry(selectedCountry: SelectedCountry) {

        binding.tvCountryName.text = StringUtils.trimOrEmpty(
            if (selectedCountry.forceSelection == true) getSelectedCountryName(
                selectedCountry
            ) else CountryConfigHelper.getCountryName()

        )
        binding.ivCountryFlag.setImageResource(CountryConfigHelper.getCountryFlag(selectedCountry.country.storeId))

        languageAdapter.addLanguages(
            selectedCountry.country.countryLanguages,
            selectedCountry.languageCode,
            true
        )

        updateButtonVisibility()
    }

    /**
     * Compares the stored session language code with the Arabic code ignoring case, so a code
     * stored in upper case still selects nameAr; any other code selects name. Both are trimmed,
     * with empty as the result for a missing value.
     */
    fun getSelectedCountryName(selectedCountry: SelectedCountry): String {
        return if (AppSession.getInstance().baseSharedPreferences.languageCode.equals(
                LanguageProvider.getArabicCode(),
                true
            )
        ) {
            StringUtils.trimOrEmpty(selectedCountry.country.nameAr)
        } else {
            StringUtils.trimOrEmpty(selectedCountry.country.name)
        }
    }

    /**
     * Replaces the label set in initiView: a pre-selected country shows the selected message,
     * otherwise the detected message.
     */
    private val preSelectedCountryDetectedObserver = Observer<Boolean> { countryDetected ->
        if (countryDetected)
            binding.lblCountry.text =
                LocalizedStrings.getFragmentString(this, R.string.str_selected_country_message)
        else
            binding.lblCountry.text =
                LocalizedStrings.getFragmentString(this, R.string.str_detected_country_message)
    }

    /**
     * When not on first launch, a dialog asks first and only the positive button publishes; cancel
     * leaves everything unchanged. On first launch the selected storeId and language code go to
     * the repo, an onboarding event is triggered, and the change is published without asking. A
     * null context skips the repo calls but still publishes.
     */
    private fun confirmAndSaveCountryAndLanguage() {
        val isFirstLaunch = countryLanguageSelectorViewModel.isFirstLaunch
        if (isFirstLaunch.not()) {
            ConfirmationDialog.newInstance(
                null, LocalizedStrings.getFragmentString(this, R.string.language_message),
                LocalizedStrings.getFragmentString(this, R.string.str_ok),
                LocalizedStrings.getFragmentString(
                    this, R.string.str_cancel
                )
            ).setListener(object :
                ConfirmationDialog.Listener {
                override fun onNegativeButtonClick() {

                }

                override fun onPositiveButtonClick() {
                    countryLanguageSelectorViewModel.publishCountryAndLanguageChange()
                }
            }).show(requireActivity())
        } else {
            context?.let {
                brazeCountrySelectRepo.updateUserInformationEvent(
                    it,
                    countryLanguageSelectorViewModel.selectedCountry?.storeId,
                    countryLanguageSelectorViewModel.selectedLanguageCode
                )
                brazeCountrySelectRepo.onBoardTriggerEvent(it)
            }
            countryLanguageSelectorViewModel.publishCountryAndLanguageChange()
        }
    }

    /**
     * Removes every observer held by the view's lifecycle owner on each of these streams.
     */
    private fun unbindObservers() {
        countryLanguageSelectorViewModel.selectedCountryEvent.removeObservers(
            viewLifecycleOwner
        )

        countryLanguageSelectorViewModel.selectedCountryOnClick.removeObservers(
            viewLifecycleOwner
        )

        permissionViewModel.locationPermission.removeObservers(
            viewLifecycleOwner
        )

        permissionViewModel.locationPermissionPermanentlyDenied.removeObservers(
            viewLifecycleOwner
        )

        permissionViewModel.localEnabled.removeObservers(
            viewLifecycleOwner
        )

        countryLanguageSelectorViewModel.preSelectedCountryDetectedEvent.removeObservers(
            viewLifecycleOwner
        )
    }

    /**
     * Observers are detached before the base class tears down the view.
     */
    override fun onDestroyView() {
        unbindObservers()
        super.onDestroyView()
    }

    /**
     * On first launch the button is always enabled; otherwise it is enabled only when the view
     * model reports a publishable change.
     */
    private fun updateButtonVisibility() {
        binding.btnConfirm.isEnabled = countryLanguageSelectorViewModel.isFirstLaunch
                || countryLanguageSelectorViewModel.isCountryChangePublishable()
    }

    companion object {
        /**
         * Argument key read in initiView; when it is absent, the fragment runs in detection mode.
         */
        const val EXTRA_IS_COUNTRY_AND_LANGUAGE_DETECTION =
            "EXTRA_IS_COUNTRY_AND_LANGUAGE_DETECTION"
    }
}
