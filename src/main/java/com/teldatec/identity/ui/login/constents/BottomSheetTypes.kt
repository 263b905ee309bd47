package com.teldatec.identity.ui.login.constents

/** The kinds of sheet the login and registration screens open. */
enum class BottomSheetTypes {
    InfoBottomSheet,
    WarningBottomSheet,
    ErrorBottomSheet,
    DatePickerBottomSheet,
    NationalitySelectorBottomSheet,
    PhoneConflictBottomSheet,
}
