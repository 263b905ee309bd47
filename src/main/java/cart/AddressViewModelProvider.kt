/*
 * On each call, fetches the AddressViewModel from the app component of the AppSession singleton.
 */
package cart

import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import session.AppSession

internal object AddressViewModelProvider : Function0<AddressViewModel> {
    override fun invoke() = AppSession.getInstance().getAppComponent().getAddressViewModel()
}
