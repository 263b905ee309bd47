/*
 * Keeps the last-shown timestamp in BaseSharedPreferences and fetches ZenreRio data through
 * ZenreRioApi. The fetch passes a store id and language that it also reads from those preferences.
 * The API call runs inside getResponse, and fetchZenreRioInfo returns that result as is.
 */
package app.zenrerio

import app.marketing.strip.ZenreRioApi
import com.jalladex.persistence.data.base.BaseResponse
import com.cysanex.base.feature.zenrerio.ZenreRioResponse
import com.cysanex.base.model.data.Response
import com.cysanex.base.model.data.getResponse
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject

class ZenreRioDataManagerImpl @Inject constructor(
    val baseSharedPreferences: BaseSharedPreferences, val api: ZenreRioApi
) : ZenreRioDataManager {

    override fun setLastShownTime(time: Long) {
        baseSharedPreferences.setZenreRioLastShownTime(time)
    }

    override fun getLastShownTime(): Long {
        return baseSharedPreferences.getZenreRioLastShownTime()
    }

    /**
     * Store id and current language are read on every call, so a changed store or language applies
     * to the next fetch.
     */
    override suspend fun fetchZenreRioInfo(): Response<BaseResponse<ZenreRioResponse>> {
        return getResponse {
            api.fetchZenreRio(
                baseSharedPreferences.tryToGetStoreID(), baseSharedPreferences.getCurrentLanguage()
            )
        }
    }

}
