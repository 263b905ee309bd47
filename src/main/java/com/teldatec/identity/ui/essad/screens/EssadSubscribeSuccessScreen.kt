/*
 * Lays out the confirmation in a Scaffold: a top bar, a bottom link-card button, and a body with
 * the Esaad logo, title and message. The caller owns all state. loader both disables the button
 * and draws a loader over the body, and back reports false through changeStateUpdate before
 * popping the page from esaadState.
 */
package com.teldatec.identity.ui.essad.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.EsaadState
import com.teldatec.identity.ui.lib.MafImageHeaderSubHeaderUI
import com.teldatec.identity.ui.lib.MafSuccessButtonUI
import com.teldatec.identity.ui.lib.MafTopAppBar
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import dimens.Spacing
import localization.rememberLocalizedString

/**
 * The page after the user joined SHARE from the Esaad flow: the new membership is confirmed and
 * the link-card button goes on to link the Esaad card (onLinkCardClick). Back closes the subscribe
 * sheet and returns to the previous page.
 */
@Composable
fun EssadSubscribeSuccessScreen(
    loader: Boolean,
    onLinkCardClick: () -> Unit,
    changeStateUpdate: (Boolean) -> Unit,
    esaadState: EsaadState
) {
    // Back calls changeStateUpdate(false) first and popScreen second, so the caller learns of the
    // close before the page leaves the stack.
    Scaffold(
        topBar = {
            MafTopAppBar(
                title = rememberLocalizedString(R.string.str_link_your_essad_card),
                onBackPressed = {
                    changeStateUpdate(false)
                    esaadState.popScreen()
                }
            )
        },
        bottomBar = {
            MafSuccessButtonUI(
                isEnabled = !loader,
                buttonText = rememberLocalizedString(R.string.str_link_card),
                onSubscribeClick = onLinkCardClick
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = Spacing.contentPadding)
        ) {
            // This uses the overload taking image and headLine, so only the logo's height is fixed
            // and its width stays unspecified. headLine also serves as the logo's accessibility
            // description.
            MafImageHeaderSubHeaderUI(
                modifier = Modifier.padding(top = Spacing.headerTopPadding),
                image = R.drawable.esaad_share_logo,
                imageHeight = Spacing.illustrationHeight,
                headLine = R.string.cd_esaad_share_logo,
                headLineText = rememberLocalizedString(R.string.esaad_subscribe_success_title),
                description = rememberLocalizedString(R.string.esaad_subscribe_success_message)
            )
            // The loader is drawn after the header inside the Box, so it sits on top of the header
            // while loader is true.
            if (loader) {
                MafCenterLoader()
            }
        }
    }
}
