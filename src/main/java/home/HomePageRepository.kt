package home

import com.cysanex.base.utils.BaseSharedPreferences
import logging.Logger

/**
 * What the home screen keeps about the device's user between runs: the advertising id of the
 * device, read once and stored for the analytics calls.
 */
class HomePageRepository(private val preferences: BaseSharedPreferences) {

    /** Stores [advertisingId] (empty when the device gives none) as the ads id of [userId]. */
    fun saveResponse(advertisingId: String, userId: String?) {
        Logger.debug("advertising id stored for user ${userId.orEmpty()}")
        preferences.setUserAdsId(advertisingId)
    }
}
