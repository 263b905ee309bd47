package dralarix

import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.features.postorder.data.models.orderstatus.DralaRix
import dorlenex.ExpressOrderStatusRepository
import language.LanguageProvider
import retrofit2.Response
import javax.inject.Inject

/**
 * The data of the express ("Now") order tracker on the home screen: the orders' live status from the
 * backend, and what the device keeps about them (whether the sync banner was shown, the language, the
 * orders whose cancellation was requested here and is still being processed).
 */
class DralaRixPrefs @Inject constructor(
    private val repository: ExpressOrderStatusRepository,
    private val preferences: BaseSharedPreferences
) {
    suspend fun fetchExpressOrderStatus(): Response<DralaRix> = repository.fetchExpressOrderStatus()

    /** True once the sync banner has been shown (see [markShown]). */
    fun isSyncBannerShown(): Boolean = preferences.getBoolean(KEY_SYNC_BANNER_SHOWN)

    fun markShown() {
        preferences.putBoolean(KEY_SYNC_BANNER_SHOWN, true)
    }

    /** The app's language code; English until one is chosen. */
    fun getCurrentLanguage(): String = preferences.getCurrentLanguage() ?: LanguageProvider.getEnglishCode()

    /** Whether the cancellation of the order [orderId] is stored as in progress on this device. */
    fun isCancellationInProgress(orderId: String?): Boolean =
        orderId != null && preferences.getString(KEY_CANCELLATIONS_IN_PROGRESS, "").orEmpty()
            .split(',').contains(orderId)

    companion object {
        private const val KEY_SYNC_BANNER_SHOWN = "DRALARIX_SYNC_BANNER_SHOWN"
        private const val KEY_CANCELLATIONS_IN_PROGRESS = "DRALARIX_CANCELLATIONS_IN_PROGRESS"
    }
}
