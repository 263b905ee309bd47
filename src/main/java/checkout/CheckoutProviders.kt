/*
 * Hands out one CheckoutActivity as its LifecycleOwner, its Context and its support
 * FragmentManager.
 */
package checkout

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.jalladex.carrefouruae.feature.checkout.CheckoutActivity

class CheckoutProviders {
    fun provideViewModelStoreOwner(activity: CheckoutActivity): LifecycleOwner = activity

    fun provideContext(activity: CheckoutActivity): Context = activity

    /**
     * Each call reads the activity's current supportFragmentManager; nothing is cached here.
     */
    fun provideFragmentManager(activity: CheckoutActivity): FragmentManager =
        activity.supportFragmentManager
}
