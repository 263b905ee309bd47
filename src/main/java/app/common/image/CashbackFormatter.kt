package app.common.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.jalladex.carrefouruae.app.base.BaseActivity
import com.jalladex.carrefouruae.feature.home.remote.model.apigee.Product
import display.DisplayUtils
import java.util.Locale

/**
 * Formatting of cashback, points and amounts, with the small view and message helpers the
 * loyalty, cart and listing screens share.
 */
object CashbackFormatter {

    /** The cashback earned, as an amount in [currencyName]. */
    @JvmStatic
    fun getFormattedCashBack(context: Context?, cashback: Double?, currencyName: String?): String =
        Product.formatPriceCurrency(context, cashback, currencyName)

    /** Points without decimals when whole, otherwise with two. */
    @JvmStatic
    fun formatPoints(context: Context?, points: Number?): String {
        val value = points?.toDouble() ?: 0.0
        return if (value % 1.0 == 0.0) {
            String.format(Locale.ENGLISH, "%d", value.toLong())
        } else {
            String.format(Locale.ENGLISH, "%.2f", value)
        }
    }

    /** An amount with two decimals in Latin digits. */
    @JvmStatic
    fun format(context: Context?, amount: Double?): String =
        String.format(Locale.ENGLISH, "%.2f", amount ?: 0.0)

    /** The items as a JSON array, e.g. ["123","456"]. */
    @JvmStatic
    fun format(items: List<*>?): String = Gson().toJson(items.orEmpty())

    @JvmStatic
    fun showMessage(context: Context?, message: String?) {
        DisplayUtils.showMessage(context, message)
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        DisplayUtils.showToast(context, message)
    }

    /** Updates the cart count shown by the screen in front. */
    @JvmStatic
    fun refreshCart(context: Context?) {
        (context as? BaseActivity)?.refreshCartBadge()
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the dialler with [phoneNumber]; nothing is called until the user confirms. */
    @JvmStatic
    fun getCallIntent(phoneNumber: String?): Intent =
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber.orEmpty()}"))

    /** The name of the file that [url] points at, its last path segment. */
    @JvmStatic
    fun getPDFFileName(url: String?): String =
        url.orEmpty().substringBefore('?').substringAfterLast('/')

    @JvmStatic
    fun setPadding(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setPadding(left, top, right, bottom)
    }

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }
}
