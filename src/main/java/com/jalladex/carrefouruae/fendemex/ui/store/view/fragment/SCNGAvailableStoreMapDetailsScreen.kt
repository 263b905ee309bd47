/*
 * Lists every store from the store list view model under a toolbar whose back icon pops the
 * navigation back stack. Each store yields up to four text lines (name, address, hours and
 * coordinates) in one column on the screen's background colour.
 */
package com.jalladex.carrefouruae.fendemex.ui.store.view.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.instore.ui2.AddInStoreToolBar
import app.theme.TextStyles
import com.jalladex.carrefouruae.fendemex.R
import fendemex.viewmodel.FendeMexViewModel
import store.viewmodel.StoreListViewModel
import javax.inject.Inject

/**
 * The store map's details, opened by a tap on the store list or its map: the stores on the map
 * (the list's view model) with their name, address, opening hours and position.
 */
class SCNGAvailableStoreMapDetailsScreen : DaggerComposeFragment() {

    @Inject
    lateinit var storeViewModel: StoreListViewModel

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    override fun initDagger() {
        component?.let { (it as ScngUiInjector).injectStoreMap(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_store_map")
    }

    @Composable
    override fun composeContent() {
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()
        ) {
            AddInStoreToolBar(
                title = getString(R.string.store_location),
                leftIconClick = { findNavController().popBackStack() },
                iconId = com.jalladex.carrefour.instore.style.R.drawable.back_blue
            )
            // Name and address are left out when null. The hours line appears only when there is a
            // starting time, as "08:00 - 22:00" for example, and it reads "null" after the dash
            // when closingHours is missing. The coordinates line is always present.
            storeViewModel.getStores().forEach { store ->
                listOfNotNull(store.storeName, store.storeAddress, store.startingHours?.let { "$it - ${store.closingHours}" },
                    "${store.storeLattitude}, ${store.storeLongitude}").forEach {
                    // Each line is its own Text, indented 16 dp with 4 dp of padding above and
                    // below.
                    Text(text = it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
                }
            }
        }
    }
}
