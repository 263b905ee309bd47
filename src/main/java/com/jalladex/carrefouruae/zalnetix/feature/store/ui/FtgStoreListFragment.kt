/*
 * Shows the stores for this flow in a Compose screen hosted by a fragment. At render time a
 * feature flag chooses between two layouts: an order-from-anywhere layout, where picking a store
 * opens basket creation, and a map above a store listing. Store data, navigation and the products
 * state flow all come from uiComponent. The fragment reads remote config, builds the UI in
 * initView, then observes product state to toggle loading, go home or handle errors. Most exits
 * call onLeavingScreen before navigating or finishing.
 */
package com.jalladex.carrefouruae.zalnetix.feature.store.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ftg.product.ErrorState2
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefour.instore.util.UnmannedScreen
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import databinding.FtgStoreListingBinding
import com.jalladex.carrefouruae.zalnetix.di.component.FtgComponent as AppComponent
import dimens.Spacing
import ftg.ui.FtgTrackingFragment
import ftg.ui.handleError
import ftgcommon.FtgDirections
import ftgcommon.FtgStoreCommon
import ftgcommon.StoreList
import app.mapsupport.LatLng2
import storemap.showMap
import app.instore.ui2.InstoreHeader
import kotlinx.coroutines.launch
import map.MapClickListener
import storelist.StoreList as StoreListContent
import storelist.setStoreLists
import app.store.Stores
import storenav.FtgStoreDirections
import localization.getLocalizedString
import localization.getLocalizedString as localizedStringResource
import theme.surfaceColor
import com.jalladex.carrefour.instore.style.R as InStoreR
import com.jalladex.carrefouruae.zalnetix.R as MobileFoodR
import com.jalladex.carrefouruae.landeria.R as LandeRiaR
import com.cysanex.base.R as BaseR

@Suppress("TooManyFunctions")
class FtgStoreListFragment : FtgTrackingFragment<FtgStoreListingBinding>(), MapClickListener {

    /**
     * Read from config on every access, so each recomposition sees the current value. A missing
     * key gives 0, so only stores at distance 0 count as nearest.
     */
    private val nearestStoreRadius: Long
        get() = FeatureToggleHelperImp.getLongValueFromConfig("scng.nearest_store_radius_in_km.config")
            ?: 0L

    /**
     * Also falls back to 0 when the key is absent. It is passed to hasStoresWithinRange to compute
     * the flag given to the map and the listing.
     */
    private val storesRange: Long
        get() = FeatureToggleHelperImp.getLongValueFromConfig("scng.stores_range_in_km.config") ?: 0L

    override fun getLayout(): Int = MobileFoodR.layout.ftg_fragment_store_listing

    override fun inject(component: AppComponent) = component.inject(this)

    override fun initView() {
        setUpBaseView()
        binding.run {
            composeView.setContent {
                // Stores with a known distance inside the configured radius count as nearest
                val (nearestStores, otherStores) = uiComponent.partitionStores(uiComponent.getStores()) {
                    // A null distance, or one that is not a whole number such as "2.5", becomes
                    // -1. That falls outside 0..radius, so the store goes to otherStores.
                    val distance = it.distanceFromStore?.let { distance ->
                        distance.toLongOrNull()
                    } ?: -1L
                    // The range is inclusive: with a radius of 5, "5" counts as nearest and "6"
                    // does not.
                    distance in 0..nearestStoreRadius
                }
                setStoreLists(nearestStores, otherStores)
                val hasStratosOrHypermarketStores = uiComponent.hasStoresWithinRange(storesRange)
                Column(
                    modifier = Modifier
                        .background(surfaceColor)
                        .fillMaxSize()
                ) {
                    // The header has an empty title. Its close icon opens the exit dialog and its
                    // second action opens the instruction screen.
                    InstoreHeader(
                        "",
                        InStoreR.drawable.ic_instore_close,
                        getLocalizedString(LandeRiaR.string.how_it_works),
                        surfaceColor,
                        { onBackButtonClick() },
                        { onToolTipClick() }
                    )
                    // Checked on each composition, so the layout follows the flag's current value.
                    if (FeatureToggleHelperImp.isFeatureSupported("mftg.order_from_anywhere.enabled")) {
                        HorizontalDivider(thickness = 1.dp, color = colorResource(id = LandeRiaR.color.colorF3F3F3))
                        context?.let {
                            // Drawn only while the fragment has a context. The count in the label
                            // is the full getStores size, not just the nearest partition.
                            FtgStoreCommon(
                                it,
                                uiComponent.getStoreCoordinates(),
                                this@FtgStoreListFragment,
                                "${uiComponent.getStores().size} ${localizedStringResource(MobileFoodR.string.ftg_other_store)}",
                                localizedStringResource(MobileFoodR.string.ftg_text),
                                BaseR.drawable.ic_map_marker
                            )
                        }
                        // The order-from-anywhere flag and the selected store are set before
                        // navigating, so both are in place when the create-basket destination
                        // opens.
                        StoreList(
                            uiComponent,
                            { store ->
                                uiComponent.setOrderFromAnywhere(true)
                                // A store without a key is tracked with an empty key rather than
                                // skipped.
                                trackEvent(store.storeKey ?: "", "menu_loaded_from_anywhere")
                                uiComponent.setSelectedStore(store)
                                uiComponent.navigate(FtgDirections.globalActionCreateBasketApiFragment())
                            }
                        )
                    } else {
                        Row(
                            modifier = Modifier.padding(horizontal = Spacing.standard)
                        ) {
                            // Without a context the row stays empty and no map is shown.
                            if (context != null) {
                                showMap(
                                    uiComponent.getStoreCoordinates(),
                                    this@FtgStoreListFragment,
                                    hasStratosOrHypermarketStores,
                                    markerIcon = BaseR.drawable.ic_map_marker
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(Spacing.standard))
                        Row(
                            modifier = Modifier.padding(horizontal = Spacing.standard)
                        ) {
                            // Item taps go to the store details map; the shop-on-app action
                            // finishes the activity with a result.
                            StoreListContent(
                                uiComponent.getStores(),
                                {
                                    onItemClick()
                                },
                                {
                                    onClickShopOnApp()
                                },
                                UnmannedScreen.MFTG_LIST,
                                this@FtgStoreListFragment,
                                hasStratosOrHypermarketStores
                            )
                        }
                    }
                }
            }
        }
        // Started after setContent. It uses the view lifecycle scope, so collection ends when the
        // view is destroyed.
        observeCartEvent()
    }

    private fun observeCartEvent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below it, so
            // no loading or navigation happens while the view is stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiComponent.getProductsStateFlow().collect { uiEvent ->
                    when (uiEvent) {
                        // Idle shows the loader. Both other states hide it before acting, so it
                        // never stays visible after Retrying or Failed.
                        ErrorState2.Idle -> showLoading()
                        ErrorState2.Retrying -> {
                            hideLoading()
                            uiComponent.navigate(FtgDirections.globalActionHomeFragment())
                        }
                        is ErrorState2.Failed -> {
                            hideLoading()
                            // context may be null here if the fragment has detached; it is passed
                            // to handleError as-is.
                            uiEvent.errorEntity.handleError(context, uiEvent.data)
                        }
                    }
                }
            }
        }
    }

    override fun onMapClick() {
        navigateToStoreDetailsMap()
    }

    override fun onGetDirectionsClick(store: Stores) {
        // Missing or unparseable coordinates fall back to 0.0, so the point at latitude 0,
        // longitude 0 is sent to the maps helper.
        val location = LatLng2(
            store.storeLattitude?.let { it.toDoubleOrNull() } ?: 0.0,
            store.storeLongitude?.let { it.toDoubleOrNull() } ?: 0.0
        )
        activity?.let {
            val openedGMaps = InStoreHelper.openMapsDirections(it, location, store.storeAddress, false, false)
            // When the helper reports that directions did not open, a generic localized error
            // popup is shown. Its text is empty if there is no context.
            if (!openedGMaps) {
                showPopupError(context?.getLocalizedString(BaseR.string.something_wrong_error_message).orEmpty())
            }
        }
    }

    /**
     * The marker position is ignored; every marker leads to the same details map as a map click.
     */
    override fun onMarkerSelected(position: Int) {
        navigateToStoreDetailsMap()
    }

    private fun onBackButtonClick() = showExitDialog()

    private fun navigateToStoreDetailsMap() {
        // onLeavingScreen runs before navigating, so it happens while this screen is still
        // current.
        onLeavingScreen()
        uiComponent.navigate(FtgStoreDirections.ftgStoreListToStoreDetailsMapFragment())
    }

    private fun onClickShopOnApp() {
        onLeavingScreen()
        activity?.let {
            // The activity's result is set before finish so that the caller receives it. The
            // transition override follows finish to set the exit animation.
            it.setResult(1002, Intent())
            it.finish()
            it.overridePendingTransition(InStoreR.anim.slide_in_down, BaseR.anim.slide_down)
        }
    }

    private fun onItemClick() {
        navigateToStoreDetailsMap()
    }

    private fun onToolTipClick() {
        // As with the other exits, onLeavingScreen runs before the instruction screen is opened.
        onLeavingScreen()
        uiComponent.navigate(FtgStoreDirections.globalActionInstructionFragment())
    }
}
