/*
 * Declares inject methods for address screens, each taking one activity or fragment and returning
 * nothing, on an interface that also extends BaseView.
 */
package app.address.di

import address.location.AddressPhoneNumberBottomSheet
import address.location.AddEditAddrFormFragment
import address.location.ChooseLocationFragment
import address.location.SelectAddressBottomSheetFragment
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.jalladex.carrefouruae.address.ui.MyAddressesActivity
import com.cysanex.base.presentation.BaseView

/**
 * Instances are obtained from AddressComponentProvider.createComponent, which needs a
 * LocationModule.
 */
interface AddressComponent : BaseView {
    fun injectAddressActivity(activity: AddressActivity)
    fun injectAddressSelector(fragment: AddressPhoneNumberBottomSheet)
    fun injectAddressList(fragment: AddEditAddrFormFragment)
    fun injectMyAddresses(activity: MyAddressesActivity)
    fun injectAddressForm(fragment: ChooseLocationFragment)
    fun injectAddressEditor(fragment: SelectAddressBottomSheetFragment)
}
