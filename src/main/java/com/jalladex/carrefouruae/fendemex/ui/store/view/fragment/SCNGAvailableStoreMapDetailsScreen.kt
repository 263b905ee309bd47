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
 * Details of the store chosen on the store list: its name, address and position, from the
 * arguments the list passes.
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
        val args = fragmentArguments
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
            listOf("storeName", "storeAddress").mapNotNull { args.getString(it) }.forEach {
                Text(text = it, modifier = Modifier.padding(16.dp))
            }
            if (args.containsKey("latitude") && args.containsKey("longitude")) {
                Text(text = "${args.getDouble("latitude")}, ${args.getDouble("longitude")}", modifier = Modifier.padding(16.dp))
            }
        }
    }
}
