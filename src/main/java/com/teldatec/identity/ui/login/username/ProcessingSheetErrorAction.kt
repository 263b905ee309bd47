/*
 * Lets processing code open an error sheet by passing only a sheet type and an optional subtype.
 * The coroutine scope, modal sheet state and the type and subtype states are fixed at construction
 * and forwarded unchanged to openSheet.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class ProcessingSheetErrorAction(
    private val scope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState,
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
) : Function2<BottomSheetTypes, BottomSheetSubTypes?, Unit> {
    /**
     * The nullable subType is passed through as the types argument.
     */
    override fun invoke(type: BottomSheetTypes, subType: BottomSheetSubTypes?) {
        openSheet(
            coroutineScope = scope,
            scaffoldState = scaffoldState,
            bottomSheetTypeState = bottomSheetTypeState,
            bottomSheetSubTypeState = bottomSheetSubTypeState,
            type = type,
            types = subType
        )
    }
}
