/*
 * Shows a web page inside a scaffold whose top bar pops the Esaad screen on back, and overlays a
 * centered loader while a shared boolean state is true. EssadWebScreen owns that state and passes
 * it, with the success and error callbacks, to LoadWebUrl. LoadWebUrl builds a JavaScript-enabled
 * WebView whose EsaadWebViewClient flips the state as pages start and finish and reports success
 * or main-frame errors. The loader starts visible, and only the client hides it.
 */
package com.teldatec.identity.ui.essad.screens

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.TextStyles
import localization.rememberLocalizedString
import com.teldatec.identity.R
import com.teldatec.identity.ui.essad.EsaadState
import com.teldatec.identity.ui.login.widgets.LoginLoader as MafCenterLoader
import com.teldatec.identity.ui.lib.MafTopAppBar

@Composable
fun EssadWebScreen(
    url: String,
    onSuccess: () -> Unit,
    esaadState: EsaadState,
    webPageErrorState: () -> Unit
) {
    // Starts true so the loader shows before the first page finishes; remember keeps one
    // MutableState across recompositions, so the client that captured it and the check below read
    // the same value.
    val showLoader = remember { mutableStateOf(true) }

    Scaffold(
        topBar = {
            MafTopAppBar(
                title = rememberLocalizedString(id = R.string.str_link_your_essad_card),
                onBackPressed = remember(esaadState) { { esaadState.popScreen() } })
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = TextStyles.palette().background())
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The loader is drawn after the WebView, so the Box places it on top of the page,
            // centered.
            LoadWebUrl(url, onSuccess, showLoader, webPageErrorState, esaadState)
            if (showLoader.value) {
                MafCenterLoader()
            }
        }
    }
}


@Composable
fun LoadWebUrl(
    url: String,
    onSuccess: () -> Unit,
    loader: MutableState<Boolean>,
    webPageErrorState: () -> Unit,
    esaadState: EsaadState
) {
    // The factory lambda is remembered with all five inputs as keys, so a new lambda is made only
    // when one of them changes.
    AndroidView(
        factory = remember(onSuccess, loader, webPageErrorState, esaadState, url) {
            { context: Context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The client gets the same loader state that EssadWebScreen reads, which is
                    // how page events show or hide the overlay.
                    webViewClient = EsaadWebViewClient(onSuccess, loader, webPageErrorState, esaadState)
                    settings.javaScriptEnabled = true
                    loadUrl(url)
                }
            }
        },
        update = remember(url) {
            { webView: WebView ->
                webView.loadUrl(url)
            }
        }
    )
}
