package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.helpcenter.ContactUsCategoryResponse
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp

/**
 * Scrollable column of the send-message bottom sheet: title, request types and,
 * while a category is selected, a spacer.
 */
internal class BottomSheetContent(
    private val scrollState: ScrollState,
    private val helper: SendMsgBottomSheetUiHelper,
    private val categories: List<ContactUsCategoryResponse>
) {
    @Composable
    operator fun invoke(
        it: PaddingValues
    ): Unit {
            val modifierCompanion = Modifier
            // Builds the modifier from the inside out: fillMaxHeight on modifierCompanion, then verticalScroll
            // with scrollState, then padding with it.
            val modifier = modifierCompanion.fillMaxHeight().verticalScroll(scrollState).padding(it)

            // Column layout
            Column(modifier) {
            helper.SetTitle(
                stringResource(R.string.bottom_sheet_title_send_msg)
            )
            helper.ShowRequestType(categories)
            // A spacer of 300.dp appears only while a category is selected.
            if (helper.categorySelected) {
                Spacer(
                    modifierCompanion.height(
                        300.dp
                    )
                )
            }
            }
    }
}
