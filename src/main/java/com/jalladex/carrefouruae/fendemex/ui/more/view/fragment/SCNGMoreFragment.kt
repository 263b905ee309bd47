/*
 * Shows the scan-and-go "More" screen in Compose: a toolbar with a back action above a list of
 * options from the injected DashboardViewModel. A tapped option is routed by its cmsId string to
 * an analytics event and a navigation call on FendeMexViewModel. Back sends a back-navigation
 * event and opens onboarding. Both view models are lateinit fields filled by initDagger, so
 * injection must happen before composeContent or a click handler reads them.
 */
package com.jalladex.carrefouruae.fendemex.ui.more.view.fragment

import analytics.AnalyticsTracker
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.instore.base.DaggerComposeFragment
import com.jalladex.carrefour.instore.style.R as StyleR
import com.jalladex.carrefouruae.fendemex.R
import dashboard.DashboardViewModel
import app.fendemex.di.ScngUiInjector as FendeMexComponent
import events.ScngEvents
import fendemex.base.FendeMexBaseActivity
import javax.inject.Inject
import app.ui.util.LocalizedStrings
import dashboardui.DashboardOptionsList
import fendemex.viewmodel.FendeMexViewModel
import theme.FulmarThemeDimensions
import app.instore.ui2.AddInStoreToolBar

class SCNGMoreFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var scngDashboardOptionsViewModel: DashboardViewModel

    @Composable
    override fun composeContent() {
        // The dark green background covers the whole screen, behind both the toolbar and the list.
        val modifier = Modifier
            .background(
                FulmarThemeDimensions.getLightThemeColors().fireFlyDarkGreen
            )
            .fillMaxSize()
        Column(modifier = modifier) {
            AddInStoreToolBar(
                title = LocalizedStrings.rememberLocalizedString(R.string.scng_more_title),
                iconId = StyleR.drawable.back_blue,
                leftIconClick = { onBackClicked() })
            // Items are read from the view model with the current context whenever this composable
            // runs, and requireContext throws if the fragment is not attached. A click passes on
            // only the item's cmsId.
            DashboardOptionsList(scngDashboardOptionsViewModel.getItems(requireContext())) {
                onMenuItemSelected(it.cmsId)
            }
        }
    }

    override fun initDagger() {
        // When no component is available nothing is injected, and the lateinit view models stay
        // unset.
        component?.let {
            (it as FendeMexComponent).injectMore(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentContext = context
        // The navigation bar turns black only under a FendeMexBaseActivity host; other hosts keep
        // their colour.
        if (currentContext is FendeMexBaseActivity) {
            currentContext.window.navigationBarColor = Color.BLACK
        }
        // The screen-view event is sent from onCreate, so it fires again whenever the fragment is
        // created anew.
        sendScreenViewEvent("scan_and_go_settings")
    }

    private fun onBackClicked() {
        hideKeyboard()
        sendBackNavigationEvent(
            "scan_and_go_onboard",
            "scan_and_go_more"
        )
        navigationViewModel.openOnboarding()
    }

    private fun onMenuItemSelected(menuItemType: String) {

        hideKeyboard()

        // The when has no else branch, so an unknown id does nothing beyond hiding the keyboard.
        // Every listed id except "discover" sends an analytics event before its navigation call.
        when (menuItemType) {
            "mobimart" -> {
                navigateToMobimart()
                navigationViewModel.openMobimart()
            }

            "order_history" -> {
                navigateToFendeMexMore()
                navigationViewModel.openOrderHistory()
            }

            "settings" -> {
                context?.also {
                    AnalyticsTracker.getInstance(it as Activity).trackEvent(ScngEvents.settingsEvent())
                }
                navigationViewModel.openSettings()
            }

            "payment_methods" -> {
                context?.also {
                    AnalyticsTracker.getInstance(it as Activity).trackEvent(ScngEvents.paymentMethodsEvent())
                }
                navigationViewModel.openPaymentMethods()
            }

            "discover" -> {
                navigationViewModel.openDiscover()
            }
        }
    }

    /**
     * Only sends the mobimart analytics event; the navigation itself is the openMobimart call that
     * follows it in onMenuItemSelected.
     */
    private fun navigateToMobimart() {
        context?.also {
            AnalyticsTracker.getInstance(it as Activity).trackEvent(ScngEvents.mobimartEvent())
        }
    }

    /**
     * Only sends the order-history analytics event, tagged with "scan&go_more" as its source;
     * openOrderHistory does the navigation.
     */
    private fun navigateToFendeMexMore() {
        context?.also {
            AnalyticsTracker.getInstance(it as Activity).trackEvent(ScngEvents.orderHistoryEvent("scan&go_more"))
        }
    }

    override fun setupViews() {

    }
}
