package com.teldatec.identity.ui.essad.screens

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.teldatec.identity.R
import com.teldatec.identity.ui.lib.MafSuccessButtonUI
import localization.rememberLocalizedString

/**
 * The page shown once the Esaad card is linked: the success header (ComposableSingletonsEssadSuccessScreenKt)
 * and the continue-shopping button, which closes the Esaad flow.
 */
@Composable
fun EssadSuccessScreen(continueShoppingListener: () -> Unit) {
    Scaffold(
        bottomBar = {
            MafSuccessButtonUI(
                buttonText = rememberLocalizedString(R.string.str_continue_shopping),
                onSubscribeClick = continueShoppingListener
            )
        },
        content = ComposableSingletonsEssadSuccessScreenKt.successContent
    )
}
