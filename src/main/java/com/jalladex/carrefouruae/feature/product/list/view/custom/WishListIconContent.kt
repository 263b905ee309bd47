/*
 * Draws the heart icon at the standard icon size, taking its tint from the active or inactive
 * wish-list text style depending on selected.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalladex.carrefouruae.landeria.R
import dimens.Dimens
import app.theme.TextStyles

internal class WishListIconContent(
    private val selected: Boolean
) {
    @Composable
    operator fun invoke() {
        // Only the colour of the chosen text style is used; its other attributes do not affect the
        // icon.
        val tint = (if (selected) TextStyles.wishListActive() else TextStyles.wishListInactive()).color()

        val modifier = Modifier.size(Dimens.iconSize())

        // The content description is fixed and stays the same whether or not the item is selected.
        Icon(
            painter = painterResource(R.drawable.ic_heart_rect),
            contentDescription = "wish list",
            modifier = modifier,
            tint = tint
        )
    }
}
