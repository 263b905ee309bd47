/*
 * Renders the screen that asks a signed-in user to link an Esaad card: a top bar, an illustrated
 * header with a welcome title and description, and a cancel/link button bar. Back and Cancel both
 * call esaadState.popScreen(). Link is handed to the caller's onLinkCardClick. The caller's loader
 * flag overlays a loader on the content area.
 */
package com.teldatec.identity.ui.essad.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.cysanex.base.R as BaseR
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.EsaadState
import com.teldatec.identity.ui.lib.MafCancelSuccessButtonUI
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import com.teldatec.identity.ui.lib.MafImageHeaderSubHeaderUI
import com.teldatec.identity.ui.lib.MafTopAppBar

import dimens.Spacing

import app.ui.util.LocalizedStrings

import theme.CarrefourTheme

/**
 * Keeps no state of its own, so the caller decides when loader turns on or off, typically around
 * the work started by onLinkCardClick.
 */
@Composable
fun EssadNonCarrefourScreen(
    onLinkCardClick: () -> Unit,
    esaadState: EsaadState,
    loader: Boolean
) {
    // The same surfaceSuccess colour is set on the Scaffold, the content Box and the header, so
    // the padded gaps between them show no colour change.
    Scaffold(
        backgroundColor = CarrefourTheme.colors.surfaceSuccess,
        topBar = {
            MafTopAppBar(
                title = LocalizedStrings.rememberLocalizedString(R.string.str_link_your_essad_card),
                onBackPressed = {
                    esaadState.popScreen()
                }
            )
        },
        bottomBar = {
            MafCancelSuccessButtonUI(
                isCancelButtonEnable = true,
                isSuccessButtonEnable = true,
                cancelText = LocalizedStrings.rememberLocalizedString(BaseR.string.cancel),
                successText = LocalizedStrings.rememberLocalizedString(R.string.str_link_card),
                onCancelClick = {
                    esaadState.popScreen()
                },
                onSuccessClick = onLinkCardClick
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .background(CarrefourTheme.colors.surfaceSuccess)
                .padding(
                    horizontal = Spacing.spaceBase
                )
        ) {
            // The header gets only top padding here; its horizontal inset comes from the enclosing
            // Box's spaceBase padding.
            MafImageHeaderSubHeaderUI(
                modifier = Modifier
                    .padding(top = Spacing.headerTopPadding)
                    .background(CarrefourTheme.colors.surfaceSuccess),
                image = R.drawable.ic_esaad_after_login_illustration,
                imageHeight = Spacing.illustrationHeight,
                headLine = R.string.title_welcome_carrefour,
                headLineText = LocalizedStrings.rememberLocalizedString(R.string.title_welcome_carrefour),
                description = LocalizedStrings.rememberLocalizedString(R.string.subtitle_link_esaad_card),
                enableTextAlignLeft = true,
                spacingTopMargin = Spacing.illustrationTopMargin
            )

            // Because a Box stacks its children in order, the loader is drawn over the header. It
            // sits inside the content Box, so the bottom button bar stays uncovered while it
            // shows.
            if (loader) {
                MafCenterLoader()
            }
        }
    }
}
