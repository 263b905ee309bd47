package cpay

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.country.CountryConfigHelper
import com.cysanex.base.utils.BaseSharedPreferences

/**
 * The Pay wallet's state for the screens that open it: whether the country offers the Pay
 * wallet and whether the user is signed in, which the wallet needs.
 */
class CPayMainViewModel(
    application: Application,
    private val preferences: BaseSharedPreferences
) : AndroidViewModel(application) {

    /** True when the selected country offers the Pay wallet. */
    fun isWalletSupported(): Boolean = CountryConfigHelper.isCarrefourPayWalletSupported()

    /** True when a user is signed in. */
    fun isUserLoggedIn(): Boolean = preferences.isLoggedIn()
}
