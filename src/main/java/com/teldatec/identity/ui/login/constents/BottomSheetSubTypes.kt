package com.teldatec.identity.ui.login.constents

/** What a login sheet tells the user; together with BottomSheetTypes it picks the sheet's texts. */
enum class BottomSheetSubTypes {
    InfoVerifyAccountOTPBottomSheet,
    InfoResetPasswordBottomSheet,
    InfoAuthUserMigrationBottomSheet,
    WarningMaximumAttempt,
    WarningTempBlocked,
    WarningNeedEmailAccess,
    ErrorSocialLogin,
    ErrorTechnicalIssue,
    ErrorDetailNoLongerValid,
}
