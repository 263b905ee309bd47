package com.teldatec.identity.ui.login.username

import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until the sheet's hide animation finishes.
 */
internal suspend fun closeSheet(
    scaffoldState: ModalBottomSheetState
) {
    scaffoldState.hide()
}
