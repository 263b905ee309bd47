package com.teldatec.identity.ui.loyaltycard.linkcard

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.teldatec.identity.R
import com.teldatec.identity.ui.lib.MafCenterLoader
import com.teldatec.identity.ui.lib.MafTopAppBar
import androidx.compose.material.Scaffold
import localization.getLocalizedString as localizedString
import app.theme.TextStyles

@Composable
fun LinkCardTermAndCondition( url: String,
                              webPageErrorState:()->Unit,
                              navController: NavController,
                              ){
    // Set to true by the web view client when a page starts and to false when it finishes. It
    // drives the spinner below.
    val loader = remember { mutableStateOf(false) }
    Scaffold(topBar = {MafTopAppBar(
        title =localizedString(R.string.term_and_resource),
        onClickBack = { navController.e0() }
    )
    }, content = { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(TextStyles.colors.screenBackground)
                .padding(padding)
        ) {

            // Drawn before the loader, so the spinner, when shown, sits on top of the web view
            // inside the Box.
            LoadWebUrl(url,loader,webPageErrorState)
            if (loader.value) {
                MafCenterLoader()
            }
        }
    })

}
@Composable
fun LoadWebUrl( url:String, loader : MutableState<Boolean>,
                webPageErrorState:()->Unit)
{
   // factory builds the WebView only once. update runs on every recomposition of LoadWebUrl and
   // loads url again.
   AndroidView(factory = {
       WebView(it).apply {
           layoutParams = ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT
           )
           webViewClient = LoyaltyWebViewClient(loader = loader, webPageErrorState = webPageErrorState)
           settings.javaScriptEnabled = true
           loadUrl(url)
       }
   },
       update = {
           it.loadUrl(url)

       })
}
