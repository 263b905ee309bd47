/*
 * Wraps the NavController of a nav host fragment and offers three fixed navigation actions,
 * logging and ignoring any that the controller rejects.
 */
package lorletix.nav

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.teldatec.features.payment.R
import logging.Logger

/**
 * The no-argument constructor leaves navController null, and every navigate call then does
 * nothing.
 */
class LorleTixNavigator() {

    companion object

    var navController: NavController? = null
        private set

    /**
     * Looks up the host fragment by the id lorletix_nav_graph. The cast throws if that fragment is
     * missing or is not a NavHostFragment.
     */
    constructor(supportFragmentManager: FragmentManager) : this() {
        navController = (supportFragmentManager.findFragmentById(R.id.lorletix_nav_graph) as NavHostFragment).navController
    }

    private fun navigate(id: Int, bundle: Bundle? = null) {
        try {
            navController?.navigate(id, bundle)
        } catch (iae: IllegalArgumentException) {
            Logger.d(iae)
        }
    }

    fun navigateToBoarding() {
        // The boarding destination receives is_loaded_from_landing set to true in its arguments
        // bundle.
        navigate(R.id.action_walletsLandingPage_to_lorletix_boarding, Bundle().apply {
            putBoolean("is_loaded_from_landing", true)
        })
    }

    fun navigateToWalletsLanding() {
        navigate(R.id.action_lorletix_boarding_to_walletsLandingPage)
    }

    fun navigateToWalletTransactions(){
        navigate(R.id.action_walletsLandingPage_to_walletTransactionFragment)
    }
}
