/*
 * Adapts the openSheet function into a (type, subType) callback. It binds the coroutine scope, the
 * modal sheet state and the two MutableStates that hold the current sheet type and subtype, so
 * callers only pass which sheet to show.
 */
package com.teldatec.identity.ui.login.username

import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.login.constents.BottomSheetSubTypes
import com.teldatec.identity.ui.login.constents.BottomSheetTypes
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ModalBottomSheetState

internal class OpenSheetAction(
    private val scope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState,
    private val bottomSheetTypeState: MutableState<BottomSheetTypes?>,
    private val bottomSheetSubTypeState: MutableState<BottomSheetSubTypes?>,
) : Function2<BottomSheetTypes, BottomSheetSubTypes?, Unit> {
    /**
     * subType is forwarded as openSheet's types argument and may be null.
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
