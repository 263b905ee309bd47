/*
 * Draws a rounded, tappable tile that shows one drawable resource centred on a faintly tinted
 * background, with a ripple in the primary colour on press, and calls the supplied listener on
 * each tap.
 */
package com.teldatec.identity.ui.login.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import colors.Palette
import dimens.Dimens

/**
 * The caller's modifier is applied before the clip, so any size or padding it sets frames the
 * tile. Because the clip comes before clickable and background, the ripple is also cut to the
 * rounded corners.
 */
@Composable
fun ImageButton(resourceId: Int, modifier: Modifier, clickListener: () -> Unit) {
    // Centres the icon column within whatever size the caller's modifier gives.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.spacing))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    color = Palette.primary.color
                ),
                onClick = { clickListener() }
            )
            // Faint tinted background behind the icon
            .background(Palette.secondary.color.copy(alpha = 0.1f), RoundedCornerShape(Dimens.spacing)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // If the caller sets no height, the tile is the icon height plus one spacing above and one
        // below.
        Column(
            modifier = Modifier.padding(vertical = Dimens.spacing),
        ) {
            // Every resourceId gets the same content description, so screen readers announce all
            // these buttons alike.
            Image(
                painter = painterResource(id = resourceId),
                contentDescription = "social icon",
                modifier = Modifier.size(Dimens.iconSize)
            )
        }
    }
}
