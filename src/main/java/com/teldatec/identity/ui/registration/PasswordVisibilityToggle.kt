/*
 * Draws an eye icon that toggles a caller-owned MutableState flag on each tap; because the state
 * is passed in rather than remembered here, the caller and this icon share one masked or unmasked
 * value.
 */
package com.teldatec.identity.ui.registration

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalladex.carrefouruae.landeria.R
import app.theme.TextStyles

@Composable
private fun PasswordVisibilityToggle(passwordMaskedType: MutableState<Boolean>) {
    // A true flag shows the masked eye, false the unmasked one.
    val iconRes = if (passwordMaskedType.value) R.drawable.ic_masked_input_eye_thin else R.drawable.ic_unmasked_input_eye_thin

    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = "show password",
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(
                color = TextStyles.colors.iconTint
            )
        ) {
            // Inverting the flag triggers recomposition, which swaps the icon.
            passwordMaskedType.value = !passwordMaskedType.value
        },
        tint = TextStyles.colors.iconTint
    )
}
