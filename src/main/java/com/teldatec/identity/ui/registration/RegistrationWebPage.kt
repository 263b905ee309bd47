/*
 * Shows a registration web page inside a Compose screen whose top bar's back action navigates up.
 * The screen owns a loader flag, starting true, and passes it to the web view's client, which sets
 * it on page start and clears it on page finish. The loader is drawn over the web content while
 * the flag is true.
 */
package com.teldatec.identity.ui.registration

import android.annotation.SuppressLint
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController

import com.teldatec.identity.ui.login.widgets.LoginLoader
import com.teldatec.identity.ui.lib.MafTopAppBar

import theme.AppTheme

@Composable
fun RegistrationWebScreen(
    title: String,
    url: String,
    navController: NavController,
) {
    // remember keeps one state object across recompositions, so the client built once in the
    // factory and this screen share the same flag. Starting at true shows the loader before the
    // first page event.
    val showLoader = remember { mutableStateOf(true) }
    Scaffold(
        topBar = {
            MafTopAppBar(
                title = title,
                onBackPressed = { navController.navigateUp() },
            )
        },
    ) { contentPadding ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.screenBackground)
                    .padding(contentPadding),
        ) {
            // Placed before the loader, so the loader is drawn on top of the web view in the Box.
            LoadWebUrl(url, showLoader, navController)
            if (showLoader.value) {
                LoginLoader()
            }
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun LoadWebUrl(
    url: String,
    loader: MutableState<Boolean>,
    navController: NavController,
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                webViewClient =
                    WebViewClient(loader, navController)
                // Turns on DOM storage and JavaScript, and stops pages loaded from file URLs from
                // reading other files or cross-origin content.
                settings.apply {
                    domStorageEnabled = true
                    allowFileAccess = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    javaScriptEnabled = true
                }
                loadUrl(url)
            }
        },
        update = { webView -> webView.loadUrl(url) },
    )
}
