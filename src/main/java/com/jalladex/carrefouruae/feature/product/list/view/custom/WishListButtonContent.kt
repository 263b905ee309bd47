/*
 * Composable wish-list button of the standard icon size, showing a heart icon tinted by selected;
 * tapping it forwards to onClick.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import dimens.Dimens

private class WishListButtonContent(
    private val onClick: () -> Unit,
    private val selected: Boolean
) {
    @Composable
    operator fun invoke() {
        // Keyed on onClick, so a new wrapper is made only when the callback instance changes.
        val clickCallback = remember(onClick) {
            ClickActionWrapper(onClick)
        }

        IconButton(clickCallback, Modifier.size(Dimens.iconSize())) {
            WishListIconContent(selected = selected).invoke()
        }
    }
}
