package scngconfig

import android.app.Application
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.ScngConfig
import com.cysanex.base.utils.SchedulerProvider

/**
 * Reads the Scan & Go settings the screens show: the support address and how many decimals
 * prices carry (both from the remote config, see ScngConfig).
 */
class ScngConfigHelper(
    private val application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val preferences: BaseSharedPreferences
) {
    fun supportEmail(): String = ScngConfig.supportEmail()

    fun currencyAfterDecimal(): Int = ScngConfig.currencyAfterDecimal()

    /** A price with the configured number of decimals, e.g. "12.50" for 12.5 with 2. */
    fun formatAmount(amount: Double): String = String.format(java.util.Locale.US, "%.${currencyAfterDecimal()}f", amount)
}
