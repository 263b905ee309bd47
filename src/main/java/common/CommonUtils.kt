package common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.config.env.FlutterConstants

/**
 * Small helpers of the product screens: the keyboard, a short toast, the product's share text and
 * quantity texts in Latin digits.
 */
object CommonUtils {

    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Nothing is shown without a context. */
    @JvmStatic
    fun showToast(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The text shared for a product: its name over the link to its page on the web shop
     * (`<web root>/<category code>/p/<product code>`).
     */
    @JvmStatic
    fun getShareText(context: Context?, productName: String?, categoryCode: String?, productCode: String?): String {
        val root = FlutterConstants.webBaseUrl().trimEnd('/')
        val link = "$root/$categoryCode/p/$productCode"
        return if (productName.isNullOrBlank()) link else "$productName\n$link"
    }

    /** Arabic-Indic and Eastern Arabic-Indic digits become Latin ones ("١٢" gives "12"); other characters stay. */
    @JvmStatic
    fun normalizeNumber(text: String): String = buildString(text.length) {
        for (c in text) {
            append(
                when (c) {
                    in '\u0660'..'\u0669' -> '0' + (c - '\u0660')
                    in '\u06F0'..'\u06F9' -> '0' + (c - '\u06F0')
                    else -> c
                }
            )
        }
    }
}
