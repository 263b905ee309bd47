package app.dorvoza

import android.app.Application
import com.cysanex.base.model.data.DeliveryTypeCategory
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.viewmodel.BaseViewModel

/**
 * The value proposition row under the home tabs: tells the delivery journey (standard or now) the
 * customer is on, as stored in the preferences.
 */
class DorvoZaViewModel(
    application: Application,
    private val baseSharedPreferences: BaseSharedPreferences,
) : BaseViewModel(application) {

    private var provider: DeliveryProvider? = null

    /** Starts reading the journey from the preferences; the holder calls it once it is built. */
    fun initialize() {
        if (provider == null) provider = DeliveryProvider(baseSharedPreferences)
    }

    fun deliveryProvider(): DeliveryProvider = provider ?: DeliveryProvider(baseSharedPreferences).also { provider = it }

    /** The journey chosen last: STANDARD until the customer picks another. */
    class DeliveryProvider(private val baseSharedPreferences: BaseSharedPreferences) {
        fun currentDeliveryTypeCategory(): DeliveryTypeCategory = baseSharedPreferences.getDeliveryTypeCategory()
    }
}
