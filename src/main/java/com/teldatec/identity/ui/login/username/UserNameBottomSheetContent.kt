/*
 * Composable content for the user name screen's bottom sheet. It draws LoginBottomSheet from the
 * current type and subtype states, with a reset-password action and a dismiss action wired to the
 * view model.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import com.teldatec.identity.ui.login.password.LoginBottomSheet

internal class UserNameBottomSheetContent(
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
    private val navigateResetPasswordScreen: (String, String) -> Unit,
    private val userNameViewModel: UserNameViewModel,
    private val closeSheet: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Nothing is drawn while the type state is null; the subtype may still be null.
        bottomSheetTypeState.value?.let { sheetType ->
            LoginBottomSheet(
                sheetType,
                bottomSheetSubTypeState.value,
                {
                    // The mode falls back to an empty string when no success response is present.
                    navigateResetPasswordScreen(userNameViewModel.userName, userNameViewModel.findUserApiState.value.successResponse?.forgetPasswordMode ?: "")
                },
                {
                    // The sheet is closed before resetState runs.
                    closeSheet()
                    userNameViewModel.resetState()
                },
            )
        }
    }
}
