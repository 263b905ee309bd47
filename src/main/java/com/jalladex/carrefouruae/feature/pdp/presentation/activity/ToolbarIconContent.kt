/*
 * Draws the back-arrow toolbar icon as a composable callable object, tinted from a single flag
 * fixed at construction and mirrored through flipIfRtl with the current context.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material.Icon
import modifier.flipIfRtl
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowBack

/**
 * Toolbar icon, tinted depending on [active].
 */
internal class ToolbarIconContent(
    private val active: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // A true active flag gives a black arrow and false gives a white one, so the tint
            // cannot change without building a new instance.
            Icon(
                androidx.compose.material.icons.Icons.Filled.ArrowBack,
                "",
                Modifier.flipIfRtl(LocalContext.current),
                if (active) Color.Black else Color.White
            )
    }
}
