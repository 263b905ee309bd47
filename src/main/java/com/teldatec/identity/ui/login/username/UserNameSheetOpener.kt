/*
 * Adapts the shared openSheet function into a two-argument callback, so that callers pass only the
 * sheet type and subtype.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class UserNameSheetOpener(
    private val scope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState,
    private val bottomSheetType: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubType: MutableState<BottomSheetSubTypes?>
) : (BottomSheetTypes, BottomSheetSubTypes?) -> Unit {
    override fun invoke(type: BottomSheetTypes, subType: BottomSheetSubTypes?) {
        // The captured scope, sheet state and type holders are supplied on every call, so callers
        // never handle them.
        openSheet(scope, scaffoldState, bottomSheetType, bottomSheetSubType, type, subType)
    }
}
