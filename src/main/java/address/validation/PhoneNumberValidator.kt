/*
 * Checks a required phone number for PhoneNumberState, which supplies the view model, phone repo
 * and context. It checks whether the field text is empty, but the number it validates comes from
 * the view model's address data.
 */
package address.validation

import android.content.Context
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.address.R
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.utils.PhoneNumberRepo as IPhoneNumberRepo
import com.cysanex.base.utils.PhoneNumberFormatter
import com.cysanex.base.utils.StringUtils

/**
 * The field text is only tested for emptiness. Validity comes from the view model's stored number.
 */
private fun isDataValid(model: AddressViewModel?, repo: IPhoneNumberRepo?, context: Context?, value: String?): Boolean =
    value?.let { it.isNotEmpty() && isPhoneNumberValid(model, context, repo) } == true

private fun isPhoneNumberValid(model: AddressViewModel?, context: Context?, repo: IPhoneNumberRepo?): Boolean =
    if (model?.isCountrySupportInternationalPhoneNumber == true) {
        // International countries join the country code and the number before the view model
        // checks them. For example, code "+971" and number "501234567" are checked as
        // "+971501234567".
        model.checkInternationalPhoneNumberIsValid(StringUtils.getNonNullString(model.addressFromData.code + model.addressFromData.phoneNumber.value))
    } else {
        // Other countries check only the bare number with PhoneNumberFormatter. With no context
        // the result is false.
        context?.let { PhoneNumberFormatter.isValidPhone(StringUtils.getNonNullString(model?.addressFromData?.phoneNumber?.value), it, repo) } ?: false
    }

private fun validationError(model: AddressViewModel?, repo: IPhoneNumberRepo?, context: Context?, value: String?): String =
    when {
        value.isNullOrEmpty() -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.str_required_field) }.orEmpty()

        // An invalid number gets its own message, separate from the required-field message.
        isPhoneNumberValid(model, context, repo).not() -> context?.let { LocalizedStrings.getLocalizedString(it, R.string.str_invalid_phone_number_message) }.orEmpty()

        else -> ""
    }

class PhoneNumberState : AddressFormFieldState(::isDataValid, ::validationError)
