package tabby.repository

import com.cysanex.base.utils.BaseSharedPreferences
import retrofit2.Response
import sustainability.model.SustainabilityPreferenceRequestModel
import sustainability.model.SustainabilityPreferenceResponseModel
import tabby.api.SustainabilityPreferenceApi
import javax.inject.Inject

/**
 * The single-use package preference for SustainabilityViewModel, asked for in the user's current
 * store and language.
 */
class TabbyRepository @Inject constructor(
    private val api: SustainabilityPreferenceApi,
    private val preferences: BaseSharedPreferences
) {

    /** The stored preference. */
    suspend fun fetchData(): Response<SustainabilityPreferenceResponseModel> =
        api.getPreference(preferences.tryToGetStoreID(), preferences.getCurrentLanguage())

    /** Saves [status] as the preference; the answer's result tells whether it was saved. */
    suspend fun fetchDataWithFlag(status: Boolean): Response<SustainabilityPreferenceResponseModel> =
        api.setPreference(
            preferences.tryToGetStoreID(),
            preferences.getCurrentLanguage(),
            SustainabilityPreferenceRequestModel(status)
        )
}
