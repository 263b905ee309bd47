package lorletix

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.IntentFactory
import com.jalladex.carrefouruae.R
import com.teldatec.features.payment.cards.view.SavedCardsActivity
import cpay.CPayMainViewModel

/**
 * The start of the Pay wallet's flow from the wallet, the home page or the help center: a guest
 * is sent to sign in first; in a country without the Pay wallet the user is told so;
 * otherwise the user's payment options (the saved cards) open. [hideProgress] is called once the
 * flow has moved on, so the caller's loader goes away.
 */
class IntFlowHelper @JvmOverloads constructor(
    private val activity: AppCompatActivity,
    private val mainCPViewModel: CPayMainViewModel,
    private val sharedPreferences: BaseSharedPreferences,
    private val hideProgress: ((Void?) -> Unit)? = null
) {

    fun start() {
        when {
            !mainCPViewModel.isUserLoggedIn() -> activity.startActivity(IntentFactory.intent(activity))
            !mainCPViewModel.isWalletSupported() ->
                Toast.makeText(activity, activity.getString(R.string.carrefour_pay_not_available), Toast.LENGTH_SHORT).show()
            else -> openPaymentOptions()
        }
        hideProgress?.invoke(null)
    }

    /** Opens the user's payment options: the saved cards. */
    fun openPaymentOptions() {
        activity.startActivity(SavedCardsActivity.createIntent(activity))
    }
}
