package testsupport

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/**
 * The part of a phone's web engine that the payment web views rest on, which Robolectric's WebView lacks
 * (a test takes it with @Config(shadows = [BrowsingWebView::class])): a page loaded as data that submits its
 * form on load has the form posted (redirects followed), and the page it ends on reaches the WebViewClient's
 * onPageStarted and onPageFinished with its URL; a javascript: URL that hands an interface added to the view a
 * field of the page (window.X.m(document.getElementsByName('f')[0].value)) or the page's HTML
 * (window.X.m('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>')) calls that method.
 * Scripts of other shapes run nothing. A user's tap on the page's link or submit button (tap) opens the link or
 * posts the button's form.
 */
@Implements(WebView::class)
class BrowsingWebView : ShadowWebView() {

    @RealObject
    private lateinit var view: WebView

    /** The HTML of the page shown. */
    var page = ""
        private set

    @Implementation
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        page = data
        val form = Regex("<form[^>]*>").find(data)?.value ?: return
        if (!Regex("onload='[^']*\\.submit\\(\\)'").containsMatchIn(data)) return
        submit(form, data)
    }

    /** The user's tap on the page's link or submit button labelled [label]; false when the page has none. */
    fun tap(label: String): Boolean {
        val link = Regex("<a\\s[^>]*>\\s*${Regex.escape(label)}\\s*</a>").find(page)?.value
        if (link != null) {
            open(attr(link, "href"), "GET", null)
            return true
        }
        val form = Regex("(<form[^>]*>)(.*?)</form>", RegexOption.DOT_MATCHES_ALL).findAll(page).map { it.groupValues }.firstOrNull { f ->
            Regex("<input[^>]*>").findAll(f[2]).any { attr(it.value, "type") == "submit" && attr(it.value, "value") == label }
        } ?: return false
        submit(form[1], form[2])
        return true
    }

    /** Posts the form [form] with the hidden fields of [content]; the page it ends on is shown. */
    private fun submit(form: String, content: String) {
        val fields = Regex("<input[^>]*>").findAll(content).map { it.value }.filter { attr(it, "type") == "hidden" }
            .joinToString("&") { enc(attr(it, "name")) + "=" + enc(attr(it, "value")) }
        open(attr(form, "action"), attr(form, "method").ifEmpty { "GET" }.uppercase(), fields)
    }

    private fun open(address: String, method: String, body: String?) {
        val connection = URL(address).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val html = connection.inputStream.bufferedReader().use { it.readText() }
        val url = connection.url.toString()
        Handler(Looper.getMainLooper()).post { show(url, html) }
    }

    @Implementation
    override fun loadUrl(url: String) {
        if (url.startsWith("javascript:")) run(url.removePrefix("javascript:")) else super.loadUrl(url)
    }

    private fun show(url: String, html: String) {
        page = html
        super.loadUrl(url)
        webViewClient?.onPageStarted(view, url, null)
        webViewClient?.onPageFinished(view, url)
    }

    private fun run(script: String) {
        val field = Regex("window\\.(\\w+)\\.(\\w+)\\(document\\.getElementsByName\\('([^']*)'\\)\\[0]\\.value\\);?").matchEntire(script)
        val whole = Regex("window\\.(\\w+)\\.(\\w+)\\('<html>'\\+document\\.getElementsByTagName\\('html'\\)\\[0]\\.innerHTML\\+'</html>'\\);?").matchEntire(script)
        val (name, method) = (field ?: whole ?: return).destructured
        val argument = if (field != null) {
            // a missing field is a TypeError in the page: the call is not made
            Regex("<input[^>]*>").findAll(page).map { it.value }.firstOrNull { attr(it, "name") == field.groupValues[3] }
                ?.let { attr(it, "value") } ?: return
        } else page
        val target = getJavascriptInterface(name) ?: return
        target.javaClass.methods.first { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(target, argument)
    }

    private fun attr(tag: String, name: String): String =
        Regex("\\s$name=(['\"])(.*?)\\1").find(tag)?.groupValues?.get(2)?.let(::decode) ?: ""

    private fun decode(s: String) =
        s.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
}
