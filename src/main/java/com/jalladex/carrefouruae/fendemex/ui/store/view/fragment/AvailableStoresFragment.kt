/*
 * Builds the Compose screen that lists available stores, using the injected StoreListViewModel for
 * store data and the injected FendeMexViewModel for navigation events. Each composition splits the
 * stores by parsed distance against a radius from remote config, and passes the two groups to
 * setStoreLists. It then draws a header, a map and a store list. Both the map and the list get
 * this fragment as their MapClickListener, so marker, map and directions callbacks come back here.
 * initDagger must inject both lateinit view models before composeContent reads them, or the first
 * access throws.
 */
package com.jalladex.carrefouruae.fendemex.ui.store.view.fragment

import fendemex.base.FendeMexBaseActivity
import analytics.AnalyticsTracker
import app.analytics5.ScanGoAnalytics
import android.content.Intent
import android.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalladex.carrefour.instore.style.R as InStyleR
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.UnmannedScreen
import com.jalladex.carrefouruae.fendemex.R as FendeMexR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import app.instore.base.DaggerComposeFragment
import app.instore.ui2.InstoreHeader
import app.fendemex.di.ScngUiInjector
import localization.getFragmentString
import localization.rememberLocalizedString
import app.mapsupport.LatLng2
import map.MapClickListener
import fendemex.viewmodel.FendeMexViewModel
import storelist.StoreList
import storelist.setStoreLists
import storemap.showMap
import app.store.Stores
import store.viewmodel.StoreListViewModel
import app.theme.TextStyles
import javax.inject.Inject

class AvailableStoresFragment : DaggerComposeFragment(), MapClickListener {

    @Inject
    lateinit var storeViewModel: StoreListViewModel

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    /**
     * Both config values are read again on every access, and a missing value becomes 0. With a
     * radius of 0, only stores whose distance parses to exactly 0 count as nearest.
     */
    private val nearestStoreRadiusKm: Long
        get() = FeatureToggleHelperImp.getLongValueFromConfig("scng.nearest_store_radius_in_km.config") ?: 0L

    private val storesRangeKm: Long
        get() = FeatureToggleHelperImp.getLongValueFromConfig("scng.stores_range_in_km.config") ?: 0L

    /**
     * When this flag is off, list taps and map taps do nothing, because onMapClick also goes
     * through onItemClick.
     */
    private val isStoreDetailsEnabled: Boolean
        get() = FeatureToggleHelperImp.isFeatureSupported("scng.store_details.enabled")

    @Composable
    override fun composeContent() {
        // This assumes the host activity is a FendeMexBaseActivity; any other host throws a
        // ClassCastException here.
        if (context != null) {
            (context as FendeMexBaseActivity).window.navigationBarColor = Color.BLACK
        }

        // Split stores into those within the nearest store radius and the rest
        val partitionedStores = storeViewModel.partitionStores(storeViewModel.getStores()) {
            // A missing or non-integer distance becomes -1, so that store fails the test below.
            // With a radius of 5, "3" passes, while "7" and "2.5" fail, because toLongOrNull
            // rejects decimals.
            val distance = it.distanceFromStore?.toLongOrNull() ?: -1L
            distance > -1L && distance <= nearestStoreRadiusKm
        }
        // The first and second halves of the pair are handed over here, not to the StoreList
        // below, which gets the unsplit list.
        setStoreLists(partitionedStores.first, partitionedStores.second)
        // This is computed once per composition and given to both the map and the list, so the two
        // agree on the range state.
        val isWithinRange = storeViewModel.allStoresWithinDistance(storesRangeKm)

        // Main content column
        Column(
            modifier = Modifier
                .background(TextStyles.colors().screenBackground()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            InstoreHeader(
                title = "",
                backgroundColor = TextStyles.colors().screenBackground(),
                iconRes = InStyleR.drawable.ic_instore_close,
                tooltip = rememberLocalizedString(
                    LandeRiaR.string.how_it_works
                ),
                leftIconClick = ::onBackButtonClick,
                toolTipClick = ::onToolTipClick
            )

            // Map section
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                // Passing the fragment as listener sends onMapClick, onMarkerSelected and
                // onGetDirectionsClick back to this class.
                showMap(
                    stores = storeViewModel.getStoreLocations(),
                    listener = this@AvailableStoresFragment,
                    isWithinRange = isWithinRange,
                    markerIcon = R.drawable.ic_map_marker
                )
            }

            Spacer(modifier = Modifier.size(16.dp))

            // Store list section
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
            ) {
                StoreList(
                    stores = storeViewModel.getStores(),
                    onItemClick = ::onItemClick,
                    onClickShopOnApp = ::onClickShopOnApp,
                    unmannedScreen = UnmannedScreen.SCNG_LIST,
                    listener = this@AvailableStoresFragment,
                    isWithinRange = isWithinRange,
                )
            }
        }
    }

    /**
     * The result code and empty Intent are set before finish() so the calling activity receives
     * them. The exit animation is overridden after finish(). If the fragment has no activity, only
     * the keyboard is hidden.
     */
    private fun onClickShopOnApp() {
        hideKeyboard()
        activity?.apply {
            setResult(1002, Intent())
            finish()
            overridePendingTransition(
                FendeMexR.anim.slide_in_down,
                R.anim.slide_down
            )
        }
    }

    private fun onItemClick() {
        if (isStoreDetailsEnabled) {
            hideKeyboard()
            trackMapsViewSelected(
                "store_list",
                "maps_view_selected"
            )
            // Tapping a store emits emitCartSynced on the navigation view model. It does not
            // navigate directly from here.
            navigationViewModel.emitCartSynced()
        }
    }

    private fun onToolTipClick() {
        navigationViewModel.emitStoreSelected()
    }

    private fun trackMapsViewSelected(screenName: String, actionName: String) {
        if (context != null) {
            // The null check above protects requireContext, which throws when the fragment is
            // detached. If it is detached, the event is dropped silently.
            AnalyticsTracker.getInstance(requireContext())
                .trackEvent(
                    ScanGoAnalytics.customEventOnScreen(
                        screenName, actionName,
                        "scan_and_go_available_stores"
                    )
                )
        }
    }

    /**
     * The back-navigation event is sent before emitBasketSynced, so it is tracked even if the emit
     * leads the screen to close.
     */
    private fun onBackButtonClick() {
        hideKeyboard()
        sendBackNavigationEvent("scan_and_go_onboard", "scan_and_go_more")
        navigationViewModel.emitBasketSynced()
    }

    /**
     * If component is null, nothing is injected and the view models stay uninitialised. A
     * component that is not a ScngUiInjector throws on the cast.
     */
    override fun initDagger() {
        component?.let {
            (it as ScngUiInjector).injectAvailableStores(this)
        }
    }

    override fun onMarkerSelected(position: Int) {
        // not used
    }

    override fun onGetDirectionsClick(store: Stores) {
        // Missing or unparsable coordinates fall back to 0.0, so a store with no latitude still
        // yields a LatLng2 with 0.0 for it.
        val lat = store.storeLattitude?.toDoubleOrNull() ?: 0.0
        val lng = store.storeLongitude?.toDoubleOrNull() ?: 0.0
        val latLng = LatLng2(lat, lng)
        // takeIf keeps the activity only when openMapsDirections returns false, and only then is
        // the error toast shown. With no activity, neither maps nor the toast run.
        activity?.takeIf {
            !InStoreHelper.openMapsDirections(
                it, latLng,
                store.storeAddress, false, false
            )
        }?.also {
            InStoreHelper.showCustomToast(
                requireContext(), getFragmentString(
                    this,
                    R.string.something_wrong_error_message
                )
            )
        }
    }

    override fun setupViews() {
        // Not used
    }

    /**
     * Map taps reuse the store-item path, including its feature flag check and analytics event.
     */
    override fun onMapClick() {
        onItemClick()
    }
}
