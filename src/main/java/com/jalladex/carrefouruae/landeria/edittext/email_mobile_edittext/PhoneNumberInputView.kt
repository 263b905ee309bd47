/*
 * Composite phone-number field built from a country-code button with a flag and code text, a
 * number input, an underline bar and a verify-status label. On construction it wires the button
 * click and the input's focus listener. It fills the code and flag from the cached country when
 * there is one, and starts with the unfocused underline height. Focus changes switch the underline
 * between the focused and default heights from EdittextValidation. Callers read the number alone
 * or with the displayed code in front, and style the verify label through setters.
 */
package com.jalladex.carrefouruae.landeria.edittext.email_mobile_edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalladex.carrefouruae.landeria.edittext.EdittextValidation
import com.jalladex.carrefouruae.landeria.mafviews.MafTextView
import app.country.CountryConfigHelper
import databinding.ViewPhoneNumberInputBinding
import app.widget.hide
import app.widget.show

class PhoneNumberInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    private val binding: ViewPhoneNumberInputBinding
    /**
     * Gates the country button: clicks do nothing while this stays false, which is its default,
     * until setCountryChangeable(true) is called.
     */
    private var countryChangeable = false
    private var phoneValidationEnabled = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the inflated layout directly to this FrameLayout before setupListeners runs,
        // because every listener and setter dereferences binding.
        binding = ViewPhoneNumberInputBinding.inflate(inflater, this, true)
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnCountryCode.setOnClickListener { v -> onCountryDropDownClick(v) }

        binding.phoneNumberInput.getEditText()
            .onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus -> onMobileFocusChanged(v, hasFocus) }

        // With no cached country nothing is set, so the code text and flag keep whatever the
        // layout defines.
        CountryConfigHelper.getCachedCountry()?.let { country ->
            setCountry(
                CountryConfigHelper.getPhoneCountryCode(),
                CountryConfigHelper.getCountryFlag(country.storeId)
            )
        }

        showUnfocusedUnderline()
    }

    private fun onCountryDropDownClick(v: View) {
        if (countryChangeable) {
            openCountryPicker()
        }
    }

    private fun openCountryPicker() {
    }

    private fun onMobileFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            showFocusedUnderline()
        } else {
            showUnfocusedUnderline()
        }
    }

    private fun showFocusedUnderline() {
        setUnderlineHeight(EdittextValidation.getUnderlineHeightFocused())
    }

    private fun showUnfocusedUnderline() {
        setUnderlineHeight(EdittextValidation.getUnderlineHeightDefault())
    }

    private fun setUnderlineColor(color: Int) {
        binding.viewUnderline.setBackgroundColor(color)
    }

    /**
     * Assigning the mutated LayoutParams back is what makes the view request a new layout;
     * changing the height field alone would leave the underline at its old size.
     */
    private fun setUnderlineHeight(height: Int) {
        val params: ViewGroup.LayoutParams = binding.viewUnderline.getLayoutParams()
        params.height = height
        binding.viewUnderline.setLayoutParams(params)
    }

    fun setVisibilityForCountryDropDown(visible: Boolean) {
        if (visible) binding.countryPhoneDropDown.show() else binding.countryPhoneDropDown.hide()
    }

    val countryCode: MafTextView
        get() = binding.tvCountryCode

    fun setCountry(countryCode: String, flagRes: Int) {
        binding.tvCountryCode.setText(countryCode)
        binding.ivCountryFlag.setImageResource(flagRes)
    }

    val countryPhoneDropDown: RelativeLayout
        get() = binding.btnCountryCode

    val editText: EditText
        get() = binding.phoneNumberInput.editText

    val mobileNumber: String
        get() = binding.phoneNumberInput.text

    /**
     * Plain concatenation with no separator: a displayed code of "+1" and an input of "555" give
     * "+1555".
     */
    val mobileNumberWithCode: String
        get() = binding.tvCountryCode.text.toString() + binding.phoneNumberInput.text

    fun setCountryChangeable(countryChangeable: Boolean) {
        this.countryChangeable = countryChangeable
    }

    /**
     * Writes through the inner EditText, so any text watchers on it fire just as they do for typed
     * input.
     */
    fun setPhoneNumber(number: String) {
        binding.phoneNumberInput.getEditText().setText(number)
    }

    fun setPhoneStatusBackgroundOfVerifyText(drawable: Drawable?) {
        binding.tvVerifyPhoneNumber.setBackground(drawable)
    }

    fun setPhoneStatusOnVerifyText(status: String) {
        binding.tvVerifyPhoneNumber.setText(status)
    }

    fun setPhoneValidationEnabled(phoneValidationEnabled: Boolean) {
        this.phoneValidationEnabled = phoneValidationEnabled
    }

    fun setVerifyTextColor(color: Int) {
        binding.tvVerifyPhoneNumber.setTextColor(color)
    }

    fun setVerifyTextVisibility(visibility: Boolean) {
        if (visibility) {
            binding.tvVerifyPhoneNumber.show()
        } else {
            binding.tvVerifyPhoneNumber.hide()
        }
    }
}
