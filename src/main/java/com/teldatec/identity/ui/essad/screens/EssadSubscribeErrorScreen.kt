/*
 * Renders an error screen for the Esaad card-linking flow as a Scaffold with a top bar, a bottom
 * retry button and a body holding an image, headline and message. Back navigation pops the screen
 * through esaadState, and the retry button calls onSubscribeClick. The caller owns the loader flag
 * and the state callback; the screen reads loader and calls changeStateUpdate(false) from its
 * body.
 */
package com.teldatec.identity.ui.essad.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.EsaadState
import com.teldatec.identity.ui.lib.MafImageHeaderSubHeaderUI
import com.teldatec.identity.ui.lib.MafSuccessButtonUI
import com.teldatec.identity.ui.lib.MafTopAppBar
import dimens.Dimens
import com.teldatec.identity.ui.login.widgets.LoginLoader as FullScreenLoader
import localization.getLocalizedString as localizedString

@Composable
fun EssadSubscribeErrorScreen(
    loader: Boolean,
    onSubscribeClick: () -> Unit,
    changeStateUpdate: (Boolean) -> Unit,
    esaadState: EsaadState
) {
    Scaffold(
        topBar = {
            MafTopAppBar(
                title = localizedString(R.string.str_link_your_essad_card),
                onBackPressed = esaadState::popScreen
            )
        },
        bottomBar = {
            MafSuccessButtonUI(
                isEnabled = true,
                buttonText = localizedString(R.string.esaad_try_again),
                onSubscribeClick = onSubscribeClick
            )
        },
    ) {
        // The Scaffold's inner padding is applied first so the content clears the top and bottom
        // bars, then the horizontal margin is added inside it.
        Box(
            modifier = Modifier
                .padding(it)
                .padding(horizontal = Dimens.horizontalPadding)
        ) {
            // Reset the parent's state flag whenever this screen is composed
            changeStateUpdate(false)
            MafImageHeaderSubHeaderUI(
                modifier = Modifier
                    .padding(top = Dimens.topPadding),
                headLine = R.string.cd_esaad_subscribe_to_share_error,
                image = R.drawable.esaad_subscribe_to_share_error,
                imageWidth = 375.dp,
                imageHeight = 250.dp,
                description = localizedString(R.string.esaad_something_wrong_error_message),
            )
            // Declared last inside the Box, so when loader is true the full-screen loader draws
            // over the image and text rather than replacing them.
            if (loader) {
                FullScreenLoader()
            }
        }
    }
}
