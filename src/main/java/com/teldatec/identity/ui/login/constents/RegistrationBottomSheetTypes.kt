/*
 * Names the registration bottom sheets as singleton objects of one sealed type.
 */
package com.teldatec.identity.ui.login.constents

/**
 * The type value is a constructor parameter, not a property, so callers can tell sheets apart only
 * by which object they hold.
 */
sealed class RegistrationBottomSheetTypes(type: String) {
    data object NationalitySelectorBottomSheet : RegistrationBottomSheetTypes("nationality")
    data object DatePickerBottomSheet : RegistrationBottomSheetTypes("date-picker")
    data object ErrorBottomSheet : RegistrationBottomSheetTypes("error")
    data object PhoneConflictBottomSheet : RegistrationBottomSheetTypes("phoneConflict")
}
