/*
 * Shows one of four registration bottom sheets, picked by the sheet type passed in, and routes the
 * user's choice back through callbacks. Date and nationality picks go to their listeners, the
 * phone conflict sheet can start registration, and the error sheet only acknowledges the problem.
 * Each confirm, continue, cancel and dismiss path ends in closeSheetListener, so the caller owns
 * sheet visibility and should reset the shown type there. Any type not matched below renders
 * nothing.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.DatePickerState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.readwrite.longOrZero
import localization.rememberLocalizedString
import com.jalladex.persistence.data.nationality.Nationality
import com.teldatec.identity.R
import com.teldatec.identity.ui.login.constents.RegistrationBottomSheetTypes
import com.teldatec.identity.ui.login.password.LoginErrorBottomSheetUI
import com.teldatec.identity.ui.utils.DateAndTimeUtils
import bottomsheet.BottomSheet

/**
 * The caller owns datePickerState and viewModel, so the picked date and the search text outlive
 * this sheet between openings.
 */
@Composable
internal fun RegistrationBottomSheet(
    viewModel: RegistrationViewModel,
    phoneNumber: String,
    registerUserCallback: () -> Unit,
    bottomSheetTypes: RegistrationBottomSheetTypes,
    dobSelectionListener: (String) -> Unit,
    nationalitySelectorListener: (Nationality) -> Unit,
    datePickerState: DatePickerState,
    closeSheetListener: () -> Unit,
) {
    // Read here, outside the sheet content lambdas, so the date confirm handler can capture it for
    // formatting.
    val context = LocalContext.current
    // Nullable when no keyboard controller is available, hence the safe call in the nationality
    // dismiss handler.
    val keyboardController = LocalSoftwareKeyboardController.current
    when (bottomSheetTypes) {
        RegistrationBottomSheetTypes.DatePickerBottomSheet -> {
            // On confirm, the selected millis (null until a date is picked, so passed through
            // longOrZero) are formatted with the pattern "MMMM d, yyyy", a full month name, day
            // and four-digit year. If formatting returns null, the listener is skipped but the
            // sheet still closes.
            BottomSheet(
                bottomSheetContent = {
                    DatePickerComposeUi(
                        state = datePickerState,
                        onConfirmClickListener = {
                            DateAndTimeUtils.getDateThroughTimeStamp(
                                context,
                                datePickerState.selectedDateMillis.longOrZero(),
                                "MMMM d, yyyy"
                            )?.let { selectedDate ->
                                dobSelectionListener(selectedDate)
                            }
                            closeSheetListener()
                        }
                    )
                },
                onDismiss = { closeSheetListener() },
                header = ""
            )
        }
        RegistrationBottomSheetTypes.NationalitySelectorBottomSheet -> {
            // Clears the search text when this branch enters composition, so the nationality list opens
            // unfiltered rather than keeping the previous query.
            LaunchedEffect(Unit) {
                viewModel.onSearchTextChange("")
            }
            // Only dismissal hides the soft keyboard explicitly. Confirming passes the chosen
            // nationality on first and then closes.
            BottomSheet(
                bottomSheetContent = {
                    NationalityComposeUI(
                        viewModel = viewModel,
                        onConfirmClickListener = {
                            nationalitySelectorListener(it)
                            closeSheetListener()
                        }
                    )
                },
                onDismiss = {
                    keyboardController?.hide()
                    closeSheetListener()
                },
                header = ""
            )
        }
        // Continue runs registerUserCallback before closing, so registration starts as the sheet
        // goes away. Cancel and dismiss only close, so registration does not start.
        RegistrationBottomSheetTypes.PhoneConflictBottomSheet -> {
            BottomSheet(
                bottomSheetContent = {
                    val onClose = { closeSheetListener() }
                    val onRegister = {
                        registerUserCallback()
                        closeSheetListener()
                    }
                    PhoneConflictWarningBottomSheetUI(
                        cancelBtnClickListener = onClose,
                        continueBtnClickListener = onRegister,
                        phoneNumber = phoneNumber
                    )
                },
                onDismiss = {
                    closeSheetListener()
                },
                header = ""
            )
        }

        // Shows a fixed technical-issue message built from localized strings. Its single button
        // and dismissal both only close the sheet and offer no retry.
        RegistrationBottomSheetTypes.ErrorBottomSheet -> {
            BottomSheet(
                bottomSheetContent = {
                    LoginErrorBottomSheetUI(
                        buttonListener = closeSheetListener,
                        headerText = rememberLocalizedString(R.string.txt_facing_tech_issue),
                        descriptionText = rememberLocalizedString(R.string.txt_technical_dificulty_while_registraiton),
                        actionButtonText = rememberLocalizedString(R.string.btn_title_got_it),
                        imageResId = R.drawable.esaad_subscribe_to_share_error,
                        bottomSheetTypeIconId = com.jalladex.carrefouruae.landeria.R.drawable.ic_warning_hex
                    )
                },
                onDismiss = {
                    closeSheetListener()
                },
                header = ""
            )
        }
        else -> Unit
    }
}
