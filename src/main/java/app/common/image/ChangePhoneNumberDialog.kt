/*
 * Shows a dialog where the user types a phone number, checks it, and passes it to a
 * DialogCallback. The host then reports the server result back through showLoader, hideLoader and
 * showConflictState. onCreate inflates the binding and calls setupViews, which shows the cached
 * country, wires the buttons and starts live validation that recolours binding.submitBackground.
 * With cityDropdownEnabled, validation uses the country given to setSelectedCountry, or else the
 * context's country code. Without it, validation uses PhoneNumberFormatter.isValidPhone with
 * phoneNumberRepo. Clicks reach the host only after setCallback, since every callback use is
 * null-checked.
 */
package app.common.image

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.R
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ImageUtils
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.PhoneNumberRepo
import com.cysanex.base.utils.StringUtils
import app.country.CountryConfigHelper
import databinding.DialogChangePhoneNumberBinding
import app.ui.util.LocalizedStrings
import model.CountryCodeItem
import app.widget.bindTextSearch

/**
 * lifecycleOwner is used only for its lifecycleScope, which updateButtonColor passes to
 * bindTextSearch.
 */
class ChangePhoneNumberDialog(
    context: Context,
    private val phoneNumberRepo: PhoneNumberRepo,
    private val baseSharedPreferences: BaseSharedPreferences,
    private val cityDropdownEnabled: Boolean,
    private val lifecycleOwner: LifecycleOwner
) : Dialog(context, com.cysanex.base.R.style.WideDialog) {



    /**
     * Assigned only in onCreate. Calling showLoader, showConflictState, showCountry or
     * setSelectedCountry before the dialog is created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogChangePhoneNumberBinding
    private val disposable = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * Holds the country code, not the calling code, and is sent as the second argument of
     * onNumberSubmitted. It stays empty if there is no cached country and setSelectedCountry was
     * never called.
     */
    private var countryCode = ""
    /**
     * Stays null until setSelectedCountry runs. While it is null, isNumberInvalid falls back to
     * CountryConfigHelper.getCountryCode(context).
     */
    private var selectedCountry: CountryCodeItem? = null
    private var callback: DialogCallback? = null




    /**
     * onNumberSubmitted receives the text of binding.tvCountryCode followed by binding.etPhoneNumber, together with the
     * country code (not the calling code).
     */
    interface DialogCallback {
        fun onNumberSubmitted(contactNumber: String, code: String)
        fun onDropdownClicked()
    }

    private var callingCode = ""

    private fun setupViews() {
        // Back presses do not close the dialog. Only the binding.ivClose click or a non-conflict result
        // from showConflictState dismisses it.
        setCancelable(false)
        binding.btnSubmit.setOnClickListener { onSubmit() }
        binding.ivClose.setOnClickListener { dismiss() }

        // With no cached country, countryCode stays empty and binding.tvCountryCode and
        // binding.ivCountryFlag keep whatever the layout gives them.
        CountryConfigHelper.getCachedCountry()?.let {
            countryCode = StringUtils.getNonNullString(it.code)
            callingCode = StringUtils.getNonNullString(CountryConfigHelper.getPhoneCountryCode())
            showCountry(
                CountryConfigHelper.getPhoneCountryCode(),
                CountryConfigHelper.getCountryFlag(it.storeId)
            )
        }

        // The watcher is registered once. It reads selectedCountry on each run, so a later
        // setSelectedCountry takes effect without registering it again.
        updateButtonColor()

        // binding.countryCodeDropdown and binding.ivCountryFlag open the picker only when cityDropdownEnabled is true. Otherwise
        // binding.countryCodeDropdown is hidden and neither gets a click handler.
        if (cityDropdownEnabled) {
            InStoreHelper.show(binding.countryCodeDropdown)
            binding.countryCodeDropdown.setOnClickListener { callback?.onDropdownClicked() }
            binding.ivCountryFlag.setOnClickListener { callback?.onDropdownClicked() }
        } else {
            InStoreHelper.hideView(binding.countryCodeDropdown)
        }

    }

    /**
     * Returns true for an invalid number. Only the typed digits are checked, without the displayed
     * calling code. In dropdown mode they are checked against selectedCountry's code, or the
     * context's country code when none was picked. Otherwise the context and phoneNumberRepo
     * decide.
     */
    private fun isNumberInvalid() : Boolean {
        if (cityDropdownEnabled) {
            val inputNumber=StringUtils.getNonNullString(binding.etPhoneNumber.text.toString())
            val inputCountryCode = if (selectedCountry != null) {
                StringUtils.getNonNullString(selectedCountry?.code)
            } else {
                StringUtils.getNonNullString(CountryConfigHelper.getCountryCode(context))
            }

            if (PhoneNumberFormatter.isValidPhoneForCountry(inputNumber, inputCountryCode)) {
                return false
            }
        } else {
            if (PhoneNumberFormatter.isValidPhone(StringUtils.getNonNullString(binding.etPhoneNumber.text.toString()), context, phoneNumberRepo)) {
                return false
            }
        }
        return true
    }

    private fun onSubmit() {
        // Empty input shows the required message without running validation. binding.tvError is hidden
        // first so an earlier error does not linger after a valid submit.
        if (!StringUtils.isNullOrEmpty(binding.etPhoneNumber.text.toString())) {
            binding.tvError.visibility = View.GONE
            val isInvalid = isNumberInvalid()
            if (isInvalid) {
                binding.tvError.visibility = View.VISIBLE
                binding.tvError.text =
                    LocalizedStrings.getLocalizedString(context, R.string.register_invalid_phone_number_message)
            } else {
                binding.tvError.visibility = View.GONE
                // The calling code and the digits are joined with no separator; for example "971"
                // and "501234567" give "971501234567". The dialog stays open after this call,
                // because only showConflictState(false) or the close icon dismisses it.
                callback?.onNumberSubmitted(binding.tvCountryCode.text.toString() + binding.etPhoneNumber.text.toString(), countryCode)
            }
        } else {
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text = context.getText(R.string.phone_number_required)
        }
    }

    fun hideLoader() {
        binding.ivLoader.visibility = View.GONE
    }

    /**
     * A true result turns the button red, shows the conflict message and keeps the dialog open. A
     * false result saves the displayed calling code plus the current digits to
     * baseSharedPreferences and closes the dialog. The fields are read at this moment, so an edit
     * made after submit is what gets saved.
     */
    fun showConflictState(isConfilictState: Boolean) {
        if (isConfilictState) {
            binding.submitBackground.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.red_btn_bg_color
                )
            )
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.text =
                context.getText(com.cysanex.base.R.string.error_phone_number_conflict_for_homepage_otp)
        } else {
            binding.submitBackground.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.cysanex.base.R.color.color_primary
                )
            )
            binding.tvError.visibility = View.GONE
            baseSharedPreferences
                .setContactNumber(binding.tvCountryCode.text.toString() + binding.etPhoneNumber.text.toString())
            dismiss()
        }
    }

    /**
     * Makes the loader visible and hands it to ImageUtils.loadMafLoader. hideLoader only hides the
     * view again.
     */
    fun showLoader() {
        binding.ivLoader.visibility = View.VISIBLE
        ImageUtils.loadMafLoader(context, binding.ivLoader)
    }

    /* **********************************
    *                                   *               Private Methods
    *                                   *
    * ************************************/
    private fun updateButtonColor() {
        // On each callback from bindTextSearch, the button is red while the number is invalid and
        // uses the primary colour once it passes.
        binding.etPhoneNumber.bindTextSearch(
            lifecycleOwner.lifecycleScope
        ){
            val inValidNumber = isNumberInvalid()
            if (inValidNumber) {
                binding.submitBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.cysanex.base.R.color.red_btn_bg_color
                    )
                )
            } else {
                binding.submitBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.cysanex.base.R.color.color_primary
                    )
                )
            }
        }
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }

    /**
     * setupViews passes CountryConfigHelper.getPhoneCountryCode() here, so binding.tvCountryCode
     * holds the prefix later joined to the submitted number. Only the display changes; countryCode
     * and selectedCountry are left as they are.
     */
    fun showCountry(countryCode: String, flagResId: Int) {
        binding.tvCountryCode.setText(countryCode)
        binding.ivCountryFlag.setImageResource(flagResId)
    }

    /**
     * Must run after onCreate, because binding is lateinit. Clearing binding.etPhoneNumber stops a number
     * typed for the old country from being validated against the new one.
     */
    fun setSelectedCountry(country: CountryCodeItem) {
        this.selectedCountry = country
        countryCode = StringUtils.getNonNullString(country.code)
        callingCode = StringUtils.getNonNullString(this.selectedCountry?.callingCode)
        binding.tvCountryCode.setText(country.callingCode)
        binding.etPhoneNumber.setText("")
        // The flag drawable is looked up from the country code, not the calling code.
        CountryFlagUtils.getFlagResId(country.code, context)?.let {
            binding.ivCountryFlag.setImageResource(it)
        }
    }

    /**
     * setupViews must run after binding is assigned and set as content, because every step in it
     * reads binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_change_phone_number, null, false)
        setContentView(binding.root)
        setupViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable.isDisposed()
    }
}
