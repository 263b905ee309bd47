/*
 * Shows a ShareOfferDetailData in a Compose bottom sheet, and forwards the content's activate
 * callback to the listener as onActivateClick with that same data.
 */
package pdp.coldcut

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import dimens.Dimens
import com.jalladex.carrefouruae.feature.pdp.domain.model.ShareOfferDetailData
import listener.ShareOfferActionListener
import widgets.bottomsheet.BottomSheetContainer
import widgets.bottomsheet.ShowBottomSheet
import androidx.compose.foundation.layout.heightIn

class ShareOfferDetailBottomSheet {
    @Composable
    fun ProvideComposableContent(
        shareOfferDetailData: ShareOfferDetailData,
        onActivateClickListener: ShareOfferActionListener,
    ) {
        // Reading the configuration ties the sheet's maximum height to the current screen height
        // in dp.
        val configuration = LocalConfiguration.current
        // heightIn sets a minimum of Dimens.sheetHeight() and a maximum of the full screen height.
        ShowBottomSheet(
            Modifier.heightIn(Dimens.sheetHeight(), configuration.screenHeightDp.dp),
            { action ->
                BottomSheetContainer(
                    {
                        ShareOfferDetailBottomSheetContent(shareOfferDetailData) {
                            // The listener receives the captured data object, not a value produced
                            // by the content.
                            onActivateClickListener.onActivateClick(shareOfferDetailData)
                        }
                    },
                    "",
                    action
                )
            },
            {},
            true
        )
    }
}
