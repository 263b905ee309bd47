package display

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import java.util.Locale

/**
 * Screen sizes, short messages, links and the app's version for the screens.
 */
object DisplayUtils {

    /** [dp] in pixels on this device; without a context, the system's display metrics are used. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Float {
        val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    }

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows [message] in a snackbar over the activity's content, or as a toast when [context] is
     * not an activity; [isLong] keeps it up for the long duration.
     */
    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context?, message: String?, isLong: Boolean = true) {
        if (context == null || message.isNullOrEmpty()) return
        val content = (context as? Activity)?.findViewById<android.view.View>(android.R.id.content)
        if (content != null) {
            Snackbar.make(content, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens [url] in the app that handles it; nothing happens when no app can. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(context, url)
        }
    }

    /** Lets pages keep their storage and fit the screen. */
    @JvmStatic
    fun configureWebView(webView: WebView?) {
        webView?.settings?.apply {
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
        }
    }

    /** A card expiry as MM/YY from the picked year and month (1 to 12); the day is not shown. */
    @JvmStatic
    fun formatDate(year: Int, month: Int, day: Int): String =
        String.format(Locale.ENGLISH, "%02d/%02d", month, year % 100)

    @JvmStatic
    fun getCopyrightYear(): String = Calendar.getInstance().get(Calendar.YEAR).toString()

    /** The installed version code as text, "0" when the package can't be read. */
    @JvmStatic
    fun getAppVersion(context: Context): String = try {
        val info = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        PackageInfoCompat.getLongVersionCode(info).toString()
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        "0"
    }
}
