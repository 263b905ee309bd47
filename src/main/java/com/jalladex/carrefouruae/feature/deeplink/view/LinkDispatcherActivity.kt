package com.jalladex.carrefouruae.feature.deeplink.view

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.common.image.IntentRouter
import app.deeplink.DeepLinkParser
import app.navigation.DeepLinkNavigator
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3

/**
 * The manifest's entry for the app's links (the shopmart:// scheme: a link tapped outside the app, a
 * push message, Flutter's "home"): parses the link (DeepLinkParser) and closes at once. A search opens
 * its listing with the link's keyword, an order its page; every other link goes to DeepLinkNavigator,
 * whose navigation object the running screens route.
 */
class LinkDispatcherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { dispatch(it) }
        finish()
    }

    private fun dispatch(uri: Uri) {
        val bundle = DeepLinkParser.buildBundle(uri)
        when (DeepLinkParser.getLink(bundle)) {
            DeepLinkParser.Companion.LinkType.SEARCH -> openSearch(DeepLinkParser.getSearch(bundle))
            DeepLinkParser.Companion.LinkType.HYBRIS_SEARCH -> openSearch(DeepLinkParser.getHybrisSearch(bundle))
            DeepLinkParser.Companion.LinkType.ORDERS -> DeepLinkParser.getOrderId(bundle)?.let { MyOrdersActivityV3.start(this, it) }
            else -> DeepLinkNavigator.navigate(uri.toString())
        }
    }

    private fun openSearch(keyword: String?) {
        IntentRouter.launchScreen(37, this, false, bundleOf("search" to keyword, "from_deeplink" to true))
    }
}
