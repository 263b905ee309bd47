/*
 * Wraps page content in a Material modal bottom sheet whose visibility follows a Boolean held by
 * the caller. A LaunchedEffect animates the sheet to match changeState. Any move to Hidden reports
 * false through changeStateUpdate, so the caller's flag stays in step, whether the sheet was
 * closed by a scrim tap, a drag or the cancel icon. BottomSheetOuterUI frames the given content
 * with a dimmed backdrop, a cancel icon at the top end and a panel with rounded top corners.
 */
package com.teldatec.identity.ui.lib

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.teldatec.identity.R
import dimens.Dimens
import app.theme.TextStyles

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MafBottomSheet(
    changeState: Boolean,
    changeStateUpdate: (Boolean) -> Unit,
    bottomSheetContent: @Composable () -> Unit,
    pageContent: @Composable () -> Unit,
) {

// initialValue -> it's default state of the bottom sheet
// confirmStateChange -> we need to setBottom sheet state close when we click on outside or we drag the sheet down.
    val bottomSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = false, confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                // This also fires when the effect below hides the sheet, when the caller's flag is
                // already false. Returning true always accepts the change.
                changeStateUpdate(false)
            }
            true
        })

// shows or hides the sheet whenever changeState changes
    LaunchedEffect(changeState) {
        // show() and hide() suspend, so they run in the effect's coroutine, which restarts each
        // time the key changes.
        if (changeState) bottomSheetState.show() else bottomSheetState.hide()
    }

    ModalBottomSheetLayout(sheetContent = {
        BottomSheetOuterUI(
            bottomSheetContent,
            onCancelClick = { changeStateUpdate(false) }
        )
    }, sheetState = bottomSheetState, content = {
        pageContent()
    })
}

@Composable
private fun BottomSheetOuterUI(
    sheetContent: @Composable () -> Unit,
    onCancelClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.32f))
    ) {
        // zIndex(1f) draws the icon above the panel Box declared after it, which would otherwise
        // cover it.
        MafImage(
            modifier = Modifier
                .padding(end = Dimens.spacing)
                .zIndex(1f)
                .align(Alignment.TopEnd)
                .clickable(onClick = {
                    onCancelClick()
                }),
            resId = R.drawable.bottom_sheet_cancel,
            width = Dimens.iconSize,
            height = Dimens.iconSize,
            contentDescription = R.string.cd_bottom_sheet_cancel
        )
        // The top padding moves the panel down, so the icon overlaps the panel's upper edge.
        Box(
            modifier = Modifier
                .padding(top = Dimens.spacing)
                .background(
                    color = Color.Black.copy(0.0f)
                )
        ) {
            // Clipping before the background limits the sheet colour to the rounded shape.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .background(TextStyles.colors().sheetBackground)
            ) {
                sheetContent()
            }
        }
    }
}
