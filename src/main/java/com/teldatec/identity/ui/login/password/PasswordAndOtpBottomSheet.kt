/*
 * Builds the login flow's bottom sheet from a type and an optional subtype, choosing localized
 * title, description, button text and artwork, then handing them to a shared sheet layout wrapped
 * in BottomSheet. The type picks one of three branches (error, warning, info), and the subtype
 * picks the strings within that branch, with a fallback when it is null or unmatched. Every branch
 * passes closeSheetListener to BottomSheet with an empty string as the second argument. Only the
 * info branch can call navigateToResetScreen.
 */
package com.teldatec.identity.ui.login.password

import androidx.compose.runtime.Composable
import localization.getLocalizedString as LocalizedString
import com.jalladex.carrefouruae.landeria.R as LanderiaR
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import bottomsheet.BottomSheet

/**
 * A bottomSheetTypes value other than the three matched ones renders nothing. A null
 * bottomSheetSubTypes falls through to each branch's default strings. navigateToResetScreen is
 * optional; when it is null, the info sheet's action does nothing for non-OTP subtypes.
 */
@Composable
fun LoginBottomSheet(
    bottomSheetTypes: BottomSheetTypes,
    bottomSheetSubTypes: BottomSheetSubTypes? = null,
    navigateToResetScreen: (() -> Unit)? = null,
    closeSheetListener: () -> Unit
) {
    // This is a subject-less when with no else branch, so no composable is emitted for an
    // unmatched type.
    when {
        bottomSheetTypes == BottomSheetTypes.ErrorBottomSheet -> {
            BottomSheet({
                // These strings are resolved inside the BottomSheet content lambda, so they are
                // looked up when the content composes. A null or unlisted subtype gets the
                // technical-issue text.
                val detailNotValidDesc = if (bottomSheetSubTypes == BottomSheetSubTypes.ErrorDetailNoLongerValid) {
                    LocalizedString(R.string.txt_detail_not_valid)
                } else if (bottomSheetSubTypes == BottomSheetSubTypes.ErrorSocialLogin) {
                    LocalizedString(R.string.txt_error_logging_in)
                } else {
                    LocalizedString(R.string.txt_facing_tech_issue)
                }
                // The subtitle follows the same three-way choice as the title. For example,
                // ErrorSocialLogin pairs the error-logging-in title with the social-login
                // subtitle.
                val detailNotValidDescSubTitle = if (bottomSheetSubTypes == BottomSheetSubTypes.ErrorDetailNoLongerValid) {
                    LocalizedString(R.string.txt_biometric_detail_not_valid)
                } else if (bottomSheetSubTypes == BottomSheetSubTypes.ErrorSocialLogin) {
                    LocalizedString(R.string.txt_issue_with_social_login)
                } else {
                    LocalizedString(R.string.error_txt_unable_send_otp)
                }
                val btnText = LocalizedString(R.string.btn_title_got_it)
                // The same closeSheetListener goes to both this content and the enclosing
                // BottomSheet, so both paths end in the same callback.
                LoginErrorBottomSheetUI(closeSheetListener, detailNotValidDesc, detailNotValidDescSubTitle, btnText, imageResId = R.drawable.esaad_subscribe_to_share_error, bottomSheetTypeIconId = LanderiaR.drawable.ic_warning_hex)
            }, "", closeSheetListener)
        }
        bottomSheetTypes == BottomSheetTypes.WarningBottomSheet -> {
            BottomSheet({
                // infoSubTitle starts empty and only WarningTempBlocked sets it, so the other
                // subtypes pass an empty extra subtitle. The three vals below are assigned exactly
                // once in every branch, which Kotlin's definite-assignment check requires.
                var infoSubTitle = ""
                val infoDescription: String
                val infoDescSubTitle: String
                val btnText: String
                if (bottomSheetSubTypes == BottomSheetSubTypes.WarningMaximumAttempt) {
                    infoDescription = LocalizedString(R.string.txt_maximum_attempt_reached)
                    infoDescSubTitle = LocalizedString(R.string.warning_txt_maximum_attampt_of_otp)
                    btnText = LocalizedString(R.string.btn_title_got_it)
                } else if (bottomSheetSubTypes == BottomSheetSubTypes.WarningTempBlocked) {
                    infoDescription = LocalizedString(R.string.txt_account_temp_blocked)
                    infoDescSubTitle = LocalizedString(R.string.warning_txt_account_temp_blocked)
                    infoSubTitle = LocalizedString(R.string.warning_txt_will_send_you_instruction)
                    btnText = LocalizedString(R.string.btn_title_got_it)
                } else if (bottomSheetSubTypes == BottomSheetSubTypes.WarningNeedEmailAccess) {
                    infoDescription = LocalizedString(R.string.txt_need_email_access)
                    infoDescSubTitle = LocalizedString(R.string.update_email_access_setting)
                    btnText = LocalizedString(R.string.btn_title_got_it)
                } else {
                    // This fallback repeats the WarningMaximumAttempt strings, so a null or
                    // unlisted subtype shows the maximum-attempt warning.
                    infoDescription = LocalizedString(R.string.txt_maximum_attempt_reached)
                    infoDescSubTitle = LocalizedString(R.string.warning_txt_maximum_attampt_of_otp)
                    btnText = LocalizedString(R.string.btn_title_got_it)
                }
                LoginErrorBottomSheetUI(closeSheetListener, infoDescription, infoDescSubTitle, btnText, infoSubTitle, imageResId = R.drawable.ic_maximum_attempt_illustration, bottomSheetTypeIconId = LanderiaR.drawable.ic_warning)
            }, "", closeSheetListener)
        }
        bottomSheetTypes == BottomSheetTypes.InfoBottomSheet -> {
            // Unlike the other branches, these strings are resolved in the calling composable,
            // outside the BottomSheet lambda, which then captures them.
            var infoDescription = ""
            var infoDescSubTitle = ""
            var dismissText = ""
            when (bottomSheetSubTypes) {
                BottomSheetSubTypes.InfoResetPasswordBottomSheet -> {
                    infoDescription = LocalizedString(R.string.txt_reset_password)
                    infoDescSubTitle = LocalizedString(R.string.txt_reset_password_description)
                    dismissText = LocalizedString(R.string.txt_reset_password_button)
                }
                // The migration case reuses the reset title and button text and changes only the
                // description.
                BottomSheetSubTypes.InfoAuthUserMigrationBottomSheet -> {
                    infoDescription = LocalizedString(R.string.txt_reset_password)
                    infoDescSubTitle = LocalizedString(R.string.txt_auth_migration_reset_password_description)
                    dismissText = LocalizedString(R.string.txt_reset_password_button)
                }
                BottomSheetSubTypes.InfoVerifyAccountOTPBottomSheet -> {
                    infoDescription = LocalizedString(R.string.txt_one_time_pass)
                    infoDescSubTitle = LocalizedString(R.string.txt_otp_info_description)
                    dismissText = LocalizedString(R.string.btn_title_got_it)
                }
                else -> {
                    infoDescription = LocalizedString(R.string.txt_one_time_pass)
                    infoDescSubTitle = LocalizedString(R.string.txt_otp_info_description)
                    dismissText = LocalizedString(R.string.btn_title_got_it)
                }
            }
            BottomSheet({
                LoginInfoBottomSheet({
                    // Only the OTP subtype closes the sheet from this action. Any other subtype
                    // calls navigateToResetScreen if it was provided, and this code does not close
                    // the sheet on that path.
                    if (bottomSheetSubTypes == BottomSheetSubTypes.InfoVerifyAccountOTPBottomSheet) {
                        closeSheetListener()
                    } else {
                        navigateToResetScreen?.invoke()
                    }
                }, infoDescription, infoDescSubTitle, bottomSheetSubTypes, dismissText, imageResId = R.drawable.ic_maximum_attempt_illustration, bottomSheetTypeIconId = LanderiaR.drawable.ic_blue_cayn_info)
            }, "", closeSheetListener)
        }
    }
}
