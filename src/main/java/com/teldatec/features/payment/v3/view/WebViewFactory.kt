/*
 * Creates a full-size WebView and can be used wherever a (Context) -> WebView function is
 * expected. The activity prepares the view first, and then the caller's update callback receives
 * it.
 */
package com.teldatec.features.payment.v3.view

import com.jalladex.carrefour.instore.ui.activity.InStoreV3PaymentWebActivity
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

internal class WebViewFactory(
    private val activity: InStoreV3PaymentWebActivity,
    private val update: (WebView) -> Unit,
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        // The view is built with the activity as its context, so the context argument passed to
        // invoke is ignored.
        return WebView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            activity.initWebView( this)
            // This runs after initWebView, so the callback always sees a view the activity has
            // already set up.
            update(this)
        }
    }
}
