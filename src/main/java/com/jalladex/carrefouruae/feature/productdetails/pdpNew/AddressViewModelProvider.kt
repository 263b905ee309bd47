/*
 * Supplies an address view model on each call by asking the app session's component for it.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import session.AppSession

internal object AddressViewModelProvider : () -> AddressViewModel {
    override fun invoke(): AddressViewModel =
        AppSession.getInstance().getAppComponent().getAddressViewModel()
}
