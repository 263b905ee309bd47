/*
 * Composable that draws the auto-refund info action; tapping it asks the page to open
 * AUTO_REFUND_INFO_BOTTOM_SHEET.
 */
package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.runtime.Composable

internal class AutoRefundContent(
    private val page: WalletsLandingPage,
) {
    @Composable
    operator fun invoke() {
        AutoRefundInfoAction(
            onInfoClick = { page.openBottomSheet("AUTO_REFUND_INFO_BOTTOM_SHEET") },
        )
    }
}
