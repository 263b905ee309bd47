package appinfo

import android.content.Context
import app.country.CountryConfigHelper
import java.net.URLEncoder

/** Small app-wide helpers for building tracking paths and analytics values. */
object AppUtils {

    /** The text URL-encoded as UTF-8 ("fresh milk" gives "fresh+milk"). */
    @JvmStatic
    fun encodeUrl(text: String): String = URLEncoder.encode(text, "UTF-8")

    /** The environment the country's analytics are reported under. */
    @JvmStatic
    fun getEnvironmentNameForAnalytics(context: Context): String =
        CountryConfigHelper.getEnvironmentName(context).orEmpty()
}
