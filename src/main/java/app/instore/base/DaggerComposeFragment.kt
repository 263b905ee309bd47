/*
 * Fragment base that, while building its view, takes the host activity's component, runs the
 * subclass's initDagger, then lets the parent class build the Compose view. It also sends
 * back-navigation and screen-view analytics events.
 */
package app.instore.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsTracker
import com.cysanex.base.presentation.BaseView
import app.analytics5.ScanGoAnalytics
import com.cysanex.base.presentation.BaseComponentProviderActivity

abstract class DaggerComposeFragment : InstoreComposeBaseFragment() {

    var component: BaseView? = null
        private set

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The cast throws if the host activity is not a BaseComponentProviderActivity; component
        // is set before initDagger runs, so initDagger can read it.
        component =
            (activity as BaseComponentProviderActivity<*>).component
        initDagger()
        return super.bindView(inflater, container)
    }

    abstract fun initDagger()

    /**
     * requireContext throws when the fragment is detached, unlike sendScreenViewEvent, which does
     * nothing then; for example, "cart" is sent as "back_to_cart".
     */
    fun sendBackNavigationEvent(previousScreenName: String, currentScreenName: String) {
        AnalyticsTracker.getInstance(requireContext())
            .trackEvent(ScanGoAnalytics.backNavigationEvent("back_to_$previousScreenName", currentScreenName))
    }

    fun sendScreenViewEvent(screenName: String) {
        context?.let {
            AnalyticsTracker.getInstance(it)
                .trackEvent(ScanGoAnalytics.openScreen(screenName, "true"))
        }
    }

}
