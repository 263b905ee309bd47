package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

/**
 * Suspends until the sheet's hide animation finishes.
 */
internal suspend fun closeSheet(
    scaffoldState: ModalBottomSheetState
) {
    scaffoldState.hide()
}

/**
 * Sets the sheet's type and sub type, then shows it; the type is set first so the sheet already has
 * its content when it animates in.
 */
internal fun openSheet(
    coroutineScope: CoroutineScope,
    scaffoldState: ModalBottomSheetState,
    bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
    type: BottomSheetTypes,
    types: BottomSheetSubTypes?
) {
    coroutineScope.launch {
        bottomSheetTypeState.value = type
        bottomSheetSubTypeState.value = types
        scaffoldState.show()
    }
}
