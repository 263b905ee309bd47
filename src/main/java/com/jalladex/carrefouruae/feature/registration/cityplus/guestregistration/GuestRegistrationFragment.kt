/*
 * Adapts the base registration form to a guest flow in which the user can choose the phone
 * country. initiView tags the screen and OTP flow as "c4cityplus", shows the country code and flag
 * views, and wires both to open the country picker. If no guest countries are stored, opening the
 * picker also shows progress and asks the view model to load them; the countries observer then
 * hides progress, saves the list and fills the open dialog. Once a country is picked, it sets the
 * prefix, and validation and submission use that country's code instead of the configured default.
 * The submit button starts disabled through the open disableSubmitButton, which subclasses can
 * override.
 */
package com.jalladex.carrefouruae.feature.registration.cityplus.guestregistration

import android.text.InputFilter
import android.view.View
import com.jalladex.carrefouruae.feature.registration.v3.view.RegistrationV3Fragment
import com.cysanex.base.utils.PhoneInputUtils
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.StringUtils
import model.CountryCodeItem as GuestCountry
import app.common.image.CountryCodeListFragment
import app.common.image.CountryFlagUtils
import app.country.CountryConfigHelper
import guestregistration.GuestRegistrationViewModel
import javax.inject.Inject

open class GuestRegistrationFragment : RegistrationV3Fragment() {

    @Inject
    lateinit var guestRegistrationViewModel: GuestRegistrationViewModel

    /**
     * Stays null until the user picks a country; while null, validation falls back to the base
     * rules and the configured country code.
     */
    private var selectedCountry: GuestCountry? = null
    private var countryDialog: CountryCodeListFragment? = null
    private val countryListTag2 = "TAG_GUESTCOUNTRY_LIST"


    private fun showCountryPicker() {
        // The dialog is created and shown before any load finishes, so the countries observer
        // fills it later through setAllCountries.
        countryDialog = CountryCodeListFragment.newInstance(countrySelectedListener)
        countryDialog?.show(childFragmentManager, countryListTag2)
        if (!CountryConfigHelper.hasGuestCountries(requireContext())) {
            showProgress()
            guestRegistrationViewModel.loadCountries()
        }
    }

    override fun initiView() {
        super.initiView()
        registrationV3ViewModel.screenName = "c4cityplus"
        otpViewModel.setFlowType("c4cityplus")
        binding?.run {
            countryCodeTextView.visibility = View.VISIBLE
            genderRadioGroup.visibility = View.GONE
            termsandCondition.visibility = View.GONE
            countryImageView.visibility = View.VISIBLE
            countryImageView.setImageResource(CountryConfigHelper.countryFlag)
            // Replaces whatever InputFilters the field had with an empty array, so no filter
            // limits length or characters for any country.
            mobileEditText.textView.filters = arrayOf<InputFilter>()

            countryCodeTextView.setOnClickListener {

                showCountryPicker()
            }
            countryImageView.setOnClickListener {

                showCountryPicker()
            }
        }

        // Each emitted list is saved, so a later picker opening skips the network load.
        guestRegistrationViewModel.countries.observe(viewLifecycleOwner) { countries ->
            hideProgress()
            CountryConfigHelper.saveGuestCountries(
                requireContext(),
                countries as ArrayList<GuestCountry>
            )
            countryDialog?.setAllCountries(countries)
        }
        disableSubmitButton()
    }

    override fun isPhoneValid(): Boolean {
        // With no picked country, the base class decides.
        if (selectedCountry == null) return super.isPhoneValid()
        val phoneNumber = binding.mobileEditText.text
        // Empty or invalid input fails before the country-specific check runs.
        if (StringUtils.isNullOrEmpty(phoneNumber) || PhoneInputUtils.isInvalidInput(phoneNumber)) return false
        val countryCode = StringUtils.getNonNullString(selectedCountry?.code)
        return PhoneNumberFormatter.isValidPhoneForCountry(phoneNumber, countryCode)
    }

    override fun validatePhoneNumber(phoneNumber: String, validateOnly: Boolean) {
        registrationV3ViewModel.validateMobileNumberWithCode(
            if (selectedCountry == null) {
                StringUtils.getNonNullString(CountryConfigHelper.getCountryCode(requireContext()))
            } else {
                StringUtils.getNonNullString(selectedCountry?.code)
            },
            phoneNumber
        )
    }

    // Applies the picked country's calling code, flag and prefix to the form
    private val countrySelectedListener: (GuestCountry) -> Unit =
        { country: GuestCountry ->
            binding.countryCodeTextView.text = country.callingCode
            CountryFlagUtils.getFlagResId(country.code, requireActivity())
                ?.let { flagDrawable -> binding.countryImageView.setImageResource(flagDrawable) }
            selectedCountry = country
            setInternationalPrefix(StringUtils.getNonNullString(selectedCountry?.code))
            clearMobileNumber()
        }

    open fun disableSubmitButton() {
        binding.registerButton.run {
            isEnabled = false
            isClickable = false
        }
    }
}
