/*
 * Stacks the page's header section and main content in one Box; because it is emitted second, the
 * main content draws above the header.
 */
package com.teldatec.features.payment.lorletix.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class LayoutContent(
    private val page: WalletsLandingPage,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier,
            )
        {
            page.ShowHeaderSection()
            page.ShowMainContent()

        }
    }
}
