/*
 * Shows a "more" screen that lists dashboard options in Compose and sends each tapped option to
 * its screen. The list reads the options from the view model and gets a click listener that holds
 * this fragment. The listener picks a navigation action from the option's CMS id, and uses a
 * feature toggle to pick between two versions of the discover screen.
 */
package com.jalladex.carrefouruae.zalnetix.feature.more.ui

import androidx.fragment.app.viewModels
import com.jalladex.carrefour.instore.style.R
import com.jalladex.carrefouruae.zalnetix.R as FtgR
import com.jalladex.carrefouruae.zalnetix.feature.FtgMainActivity
import com.cysanex.base.R as BaseR
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import model.DashboardItem
import dashboardui.DashboardOptionsList
import app.dashboard.DashboardOptionsViewModel
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import ftg.ui.FtgTrackingFragment
import databinding.FtgFragmentMoreBinding
import moredirections.FtgMoreFragmentDirections
import app.store.BackButton
import app.store.ToolbarConfig

class FtgMoreFragment : FtgTrackingFragment<FtgFragmentMoreBinding>() {

    /**
     * The view model belongs to this fragment and is built by the inherited viewModelFactory, so
     * the options survive configuration changes while the fragment lives.
     */
    private val viewModel: DashboardOptionsViewModel by viewModels { viewModelFactory }

    override fun getScreenName() = "more"
    override fun inject(component: AppComponent) = component.inject(this)
    override fun getLayout() = FtgR.layout.ftg_fragment_more

    override fun initView() {
        // The toolbar shows a back arrow and the "more" title, and has no right-hand click action.
        setupToolbar(ToolbarConfig(BackButton.BACK, R.string.instore_more, 0, false, BaseR.dimen.dimen_0, true, rightClick = null))
        binding.composeView.setContent {
            // The options are read inside the content lambda, and the listener holds this fragment
            // so each tap can use its uiComponent to navigate.
            DashboardOptionsList(viewModel.options.value, MoreItemClickListener(this))
        }
        // The options are requested only after the content is set, so the list can first be drawn
        // with whatever value the view model holds at that moment.
        viewModel.loadOptions(requireActivity())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs each time the fragment becomes visible again, and it assumes the host activity
        // is FtgMainActivity.
        if (!hidden) {
            (activity as FtgMainActivity).dismissKeyboard()
        }
    }

    class MoreItemClickListener (private val fragment: FtgMoreFragment): (DashboardItem) -> Unit {

        override fun invoke(item: DashboardItem) {
            // A CMS id not matched here is ignored, so the tap does nothing.
            when (item.cmsId) {
                "payment_methods" -> {
                    fragment.uiComponent.navigate(FtgMoreFragmentDirections.actionMoreFragmentToFtgPaymentMethodsFragment())
                }
                "discover" -> {
                    // When the toggle is on, discover opens the Flutter destination; otherwise it
                    // opens the native about-settings destination.
                    if (FeatureToggleHelperImp.isFeatureSupported("mftg.flutter_discover_page.enabled")) {
                        fragment.uiComponent.navigate(FtgMoreFragmentDirections.actionMoreFragmentToFtgAboutSettingsFragmentFlutter())
                    } else {
                        fragment.uiComponent.navigate(FtgMoreFragmentDirections.actionMoreFragmentToFtgAboutSettingsFragment())
                    }
                }
                "order_history" -> {
                    fragment.uiComponent.navigate(FtgMoreFragmentDirections.actionMoreFragmentToFtgBaseOrderHistoryFragment())
                }
            }
        }
    }
}
