/*
 * Bridges a leaflet viewer web page to the app. The page calls onPublitasStateChange with a JSON
 * string, which Gson parses into PublitasMessage. Only messages of type custom-event are acted on:
 * product-view opens product details and logs an analytics event, and page-change shows a custom
 * toast giving the current page and the total. The fragment supplies the context and the
 * visibility check, and a null pageCount turns the page toasts off.
 */
package leaflet

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.google.gson.Gson
import session.AppSession
import app.ui.text.SpannableTextUtils

class LeafletWebBridge(
    private val fragment: Fragment,
    private val pageCount: Int?,
) {
    /**
     * Holds the most recently shown toast; it can be read from outside but only set here.
     */
    var toast: Toast? = null
        private set

    @JavascriptInterface
    fun onPublitasStateChange(state: String) {

        // Malformed JSON makes parseEvent return null, so the message is ignored.
        val data: PublitasMessage = parseEvent(state) ?: return

        if (data.type != "custom-event") {
            return
        }

        // Event names other than these two are ignored.
        when (data.event) {
            "product-view" -> {
                openProduct(data.productId)
            }

            "page-change" -> {
                openPage(data.page)
            }
        }
    }

    /**
     * Any exception thrown while parsing is swallowed and turned into null.
     */
    private fun parseEvent(value: String) = try {
        Gson().fromJson<PublitasMessage>(
            value,
            PublitasMessage::class.java
        )
    } catch (e: Exception) {
        null
    }

    private fun openProduct(id: String?) {
        id ?: return

        // The product screen opens only while the fragment has a context; the analytics event
        // below is still logged whenever an AppSession exists.
        fragment.context?.let { context ->
            val intent = ProductDetailActivity.createIntent(fragment.context, id)
            context.startActivity(intent)
        }
        AppSession.getInstance()?.let { appSession ->
            val isUserLogin = appSession.baseSharedPreferences.isUserLoggedIn()
            // AppSession serves as the Context, and a product view is logged under the
            // cart_icon_clicked label.
            LeafletAnalytics(appSession).trackCartIconClicked(isUserLogin.toString())
        }

    }

    private fun openPage(page: String?) {
        page ?: return
        showPageToast(page)
    }

    /**
     * Shows nothing when pageCount is null, the fragment has no context or is not visible, or page
     * is null or empty.
     */
    fun showPageToast(page: String?) {
        pageCount ?: return
        val context = fragment.context ?: return

        if (!fragment.isVisible || page.isNullOrEmpty()) {
            return
        }

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(
            R.layout.toast_digital_leaflet,
            fragment.activity?.findViewById<ViewGroup>(android.R.id.custom)
        )

        val text = layout.findViewById<TextView>(R.id.text)!!
        text.text = buildPageText(context, page, pageCount)
        showToast(context, layout)
    }

    /**
     * For page "3" of 12, the text is the localized page-number string, a bold "3", the localized
     * "of" string and a bold "12".
     */
    private fun buildPageText(context: Context, page: String, pages: Int): SpannableStringBuilder {
        return SpannableStringBuilder()
            .append(LocalizedStrings.getLocalizedString(context, R.string.leaflet_page_no))
            .append(SpannableTextUtils.boldText(page))
            .append(LocalizedStrings.getLocalizedString(context, R.string.leaflet_of))
            .append(SpannableTextUtils.boldText(pages.toString()))
    }

    private fun showToast(context: Context, layout: View) {
        // Each call builds a new Toast and replaces the stored reference; an earlier toast is not
        // cancelled here.
        toast = Toast(context)
        toast?.apply { setDuration(Toast.LENGTH_SHORT) }
        toast?.setView(layout)
        toast?.show()
    }

}
