/*
 * Wraps openSheet as a two-argument function that callers can pass around as a sheet opener. It
 * holds the scope, the ModalBottomSheetState and the sheet type and subtype states for every call.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class SheetErrorAction(
    private val scope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState,
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
) : Function2<BottomSheetTypes, BottomSheetSubTypes?, Unit> {
    /**
     * Same forwarding as OpenSheetAction: no checks are made, and a null subType reaches openSheet
     * as is.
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
