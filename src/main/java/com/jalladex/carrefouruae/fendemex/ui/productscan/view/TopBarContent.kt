/*
 * Draws a full-width column holding a toolbar titled with the localized product details string,
 * then the fragment's ProductDetailsView below it.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefouruae.fendemex.R as FendeMexR
import localization.rememberLocalizedString
import app.theme.TextStyles
import app.instore.ui2.AddInStoreToolBar

internal class TopBarContent(
    private val fragment: ScngScannedItemDetailFragment
) {
    @Composable
    operator fun invoke() {
        // The column fills the width and takes the theme's background color, so the toolbar and
        // details sit on one backdrop.
        val modifier = Modifier
            .fillMaxWidth()
            .background(TextStyles.colors().backgroundColor())

        Column(modifier = modifier) {
            val titleText = rememberLocalizedString(FendeMexR.string.product_details)
            val iconRes = R.drawable.back_blue

            // The back action looks up the fragment's NavController only when the toolbar invokes
            // it, then pops the back stack.
            val onNavigateBack: () -> Unit = {
                val navController = fragment.findNavController()
                navController.popBackStack()
            }
            AddInStoreToolBar(title = titleText, leftIconClick = onNavigateBack, iconId = iconRes)
            fragment.ProductDetailsView()
        }
    }
}
