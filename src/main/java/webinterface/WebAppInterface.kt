package webinterface

import android.content.Context
import android.webkit.JavascriptInterface

/**
 * The JavaScript bridge a promotion page reaches as "WebAppInterface": once a page has loaded,
 * PromotionDetailFragment hands it the value of the page's page selector through getValue.
 */
class WebAppInterface(private val context: Context) {

    /** The page selector's value as the page last reported it; null until then. */
    var selectedPage: String? = null
        private set

    @JavascriptInterface
    fun getValue(value: String?) {
        selectedPage = value
    }
}
