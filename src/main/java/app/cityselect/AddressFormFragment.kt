package app.cityselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.address.view.AddAddressView

/**
 * The add-address form of countries without addresses on the map (AddAddressView), as a
 * fragment: the address sheet of the cart and the add-address screen host it. The arguments are
 * the caller's (addressesLength, and city and area to prefill), read by the form itself.
 */
class AddressFormFragment : Fragment() {

    private var screenName: String = ""
    private var addressAddedListener: AddAddressView.AddressAddedListener? = null

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    /** Told of each address the form saves. Set before the form's view is created. */
    fun setAddressAddedListener(listener: AddAddressView.AddressAddedListener) {
        addressAddedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = AddAddressView(requireActivity(), this, addressAddedListener)
        form.setAnalyticsScreenName(screenName)
        return form.view
    }

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?): AddressFormFragment =
            AddressFormFragment().apply { this.arguments = arguments }
    }
}
