package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import app.fendemex.di.ScngUiInjector
import app.instore.base.DaggerComposeFragment
import app.jaltetia.PaymentModeViewModel
import app.payment.viewmodel.InstorePaymentViewModel
import app.payment.viewmodel2.PaymentViewModel
import app.recommendations.RecommendedProductsViewModel
import app.theme.TextStyles
import com.cysanex.base.viewmodel.PermissionViewModel
import com.jalladex.carrefouruae.fendemex.R
import fendemex.viewmodel.FendeMexViewModel
import viewmodel.BasketViewModel
import javax.inject.Inject

/**
 * The scanner screen: the basket's item count and total, with the way to the basket list and the
 * Scan & Go settings.
 */
class ProductScanningFragment : DaggerComposeFragment() {

    @Inject
    lateinit var navigationViewModel: FendeMexViewModel

    @Inject
    lateinit var permissionViewModel: PermissionViewModel

    @Inject
    lateinit var productScanViewModel: app.basket.viewmodel2.FendeMexViewModel

    @Inject
    lateinit var basketViewModel: BasketViewModel

    @Inject
    lateinit var paymentViewModel: PaymentViewModel

    @Inject
    lateinit var recommendedProductsViewModel: RecommendedProductsViewModel

    @Inject
    lateinit var inStoreNavigationViewModel: InstorePaymentViewModel

    @Inject
    lateinit var paymentModeViewModel: PaymentModeViewModel

    override fun initDagger() {
        component?.let { (it as ScngUiInjector).injectProductScanning(this) }
    }

    override fun setupViews() {
        sendScreenViewEvent("scan_and_go_product_scanning")
        basketViewModel.fetchBasketInfo()
    }

    @Composable
    override fun composeContent() {
        val count by basketViewModel.getTotalQty().observeAsState()
        val total by basketViewModel.getTotalAmount().observeAsState()
        Column(
            Modifier
                .background(TextStyles.current.colors().screenBackground())
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = getString(R.string.scan_and_go))
            Text(text = getString(R.string.quantity) + " " + (count ?: 0))
            Text(text = getString(R.string.total_amount) + " " + total.orEmpty())
            Button(
                onClick = { findNavController().navigate(R.id.action_productScanningFragment_to_basketListFragment) },
                modifier = Modifier.fillMaxWidth()
            ) { Text(text = getString(R.string.view_basket)) }
            Button(
                onClick = { findNavController().navigate(R.id.action_productScanningFragment_to_scngSettings) },
                modifier = Modifier.fillMaxWidth()
            ) { Text(text = getString(R.string.settings)) }
        }
    }
}
