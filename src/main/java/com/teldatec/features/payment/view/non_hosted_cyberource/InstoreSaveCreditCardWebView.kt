/*
 * Chooses which bundled asset page a save-card web view loads. loadPageWithCallback records
 * whether the callback is supported and which page it names before handing off to the parent.
 * getHtmlFile then returns that page, or the parent's default, under the android_asset path.
 */
package com.teldatec.features.payment.view.non_hosted_cyberource

import android.content.Context
import android.util.AttributeSet
import checkout.CheckoutDotComCallback
import org.json.JSONObject

class InstoreSaveCreditCardWebView(context: Context, attrs: AttributeSet?) : CyberSourceSaveCardView(context, attrs) {
    private var isSupported = false
    private var urlForCheckoutDotCom = ""

    init {
        setupWebView()
    }

    override fun getHtmlFile(): String =
        "file:///android_asset/" + (if (isSupported) {
            urlForCheckoutDotCom
        } else {
            CyberSourceSaveCardView.defaultHtmlFile()
        })

    override fun loadPageWithCallback(jsonObject: JSONObject, callback: CheckoutDotComCallback?) {
        // A null callback counts as unsupported and so selects the default page.
        this.isSupported = callback?.isSupported ?: false
        if (isSupported) {
            urlForCheckoutDotCom = callback?.urlForCheckoutDotCom ?: ""
        }
        super.loadPageWithCallback(jsonObject, callback) // call this function at the end
    }
}
