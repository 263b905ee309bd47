package countryconfig

import android.content.Context
import app.country.CountryConfigHelper
import com.cysanex.base.utils.StringUtils2
import org.json.JSONException
import org.json.JSONObject
import session.AppSession
import javax.inject.Inject

/**
 * Loads a country's configuration after a country switch: the bundled config file of that
 * country becomes the stored country config json.
 */
class CountryConfigurationViewModel @Inject constructor(private val context: Context) {

    fun fetchCountryConfiguration(countryCode: String?) {
        try {
            val jsonObject = JSONObject(
                StringUtils2.readAssetFile(context, CountryConfigHelper.getConfigFileName(countryCode))
            )
            // Drops the in-memory config, so the next read parses the json stored below.
            CountryConfigHelper.saveConfigFromCache(null)
            AppSession.getInstance().baseSharedPreferences.saveConfigJson(jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
