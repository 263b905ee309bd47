/*
 * Supplies an AddressViewModel on each call by asking the AppSession singleton's app component for
 * one.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import session.AppSession

internal data object AddressViewModelFactory : Function0<AddressViewModel> {
    override fun invoke(): AddressViewModel {
        return AppSession.getInstance().getAppComponent().getAddressViewModel()
    }
}
