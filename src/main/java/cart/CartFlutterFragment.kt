/*
 * Hosts the Flutter cart screen and answers its address-selection calls from Dart, replying
 * through the supplied callback with a CartDeliveryAddressInfo built by AddressMapper.
 * showAddressSelectionScreen stores the callback and the host activity, then startAddressFlow
 * sends the user to one of two places. Guests, and logged-in users without a completed address, go
 * to AddressActivity through addressLauncher. Logged-in users with a completed address get a
 * bottom sheet instead. Both the activity result and the bottom sheet's choices end in
 * notifyResult, which reads the stored callback, so showAddressSelectionScreen must run before any
 * of those results arrive.
 */
package cart

import address.location.SelectAddressBottomSheetFragment
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.address.flutter.AddressMapper
import app.address.flutter.AddressSelectionApi
import app.address.flutter.CartDeliveryAddressInfo
import app.analytics4.CartSkuHelper
import app.flutter.BaseFlutterFragment
import app.flutter.SearchAnalyticsHelper
import com.jalladex.carrefouruae.address.ui.AddressActivity
import com.jalladex.carrefouruae.feature.checkout.cart.view.activity.CartActivityV2
import com.cysanex.base.feature.address.viewmodel.AddressViewModel
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import session.AppSession
import com.cysanex.base.utils.BaseSharedPreferences
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CartFlutterFragment : BaseFlutterFragment("teldatec", "teldatec"), AddressSelectionApi {

    /**
     * Set by each showAddressSelectionScreen call and kept afterwards; a newer call replaces it,
     * so only the latest Dart request receives results.
     */
    private var resultCallback: ((Result<CartDeliveryAddressInfo?>) -> Unit)? = null
    private var cartActivity: CartActivityV2?                            = null
    /**
     * Shared preferences from AppSession, fetched on first use; they back both
     * baseSharedPreferences and the login check in the polling loop.
     */
    private val utilsLazy: Lazy<BaseSharedPreferences>                   = lazy { AppSession.getInstance().baseSharedPreferences }
    private var addressMapper                                            = AddressMapper()
    private var pageId                                                   = "cart"
    private var pageType                                                 = "cart"
    private val addressMapEnabled                                        = FeatureToggleHelperImp.isAddressesWithMapSupported(AppSession.getInstance())
    private val addressViewModel: AddressViewModel by lazy { AppSession.getInstance().getAppComponent().getAddressViewModel() }

    private val addressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAddressResult(result)
        }

    private fun addNewAddressForLoggedInUser() {
        val intent = AddressActivity.buildIntent(
            context = context!!,
            shouldFinishOnSuccess = true,
            shouldOpenHomePage = true,
            pageId = pageType,
            pageType = pageType,
            hasFixedOrderType = true
        )
        // For logged-in users AddressActivity is built to finish on success, so its RESULT_OK
        // comes back here and reports the current selected address.
        addressLauncher.launch(intent)
    }

    private fun onAddressResult(result: ActivityResult) {
        // Only RESULT_OK and RESULT_CANCELED reach the callback; any other result code leaves the
        // Dart request without a reply.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The result intent is not read; the address comes from CartSkuHelper's current
                // selection instead.
                notifyResult(addressMapper.toDeliveryInfo(CartSkuHelper.getSelectedAddress()))
            }

            Activity.RESULT_CANCELED -> {
                notifyResult(null)
            }
        }
    }

    private fun startAddressFlow() {
        // Guests open AddressActivity with shouldFinishOnSuccess false, unlike
        // addNewAddressForLoggedInUser, which passes true.
        if (!AppSession.getInstance().baseSharedPreferences.isLoggedIn()) {
            val intent = AddressActivity.buildIntent(
                context = context!!,
                shouldFinishOnSuccess = false,
                shouldOpenHomePage = true,
                pageId = pageType,
                pageType = pageType,
                hasFixedOrderType = true
            )
            addressLauncher.launch(intent)
        } else {
            val selected = CartSkuHelper.getSelectedAddress()
            // A null selection, or one not marked complete, falls through to adding a new address.
            if (selected?.isAddressCompleted == true) {
                showAddressBottomSheet()
            } else {
                addNewAddressForLoggedInUser()
            }
        }
    }

    private fun notifyResult(info: CartDeliveryAddressInfo?) {
        // Results are always wrapped as success, with a null info standing for cancellation; this
        // class never sends a failure.
        resultCallback?.invoke(Result.success(info))
    }

    private fun showAddressBottomSheet() {
        // If no CartActivityV2 was captured, or it is finishing or destroyed, nothing is shown and
        // the callback is not invoked; otherwise the sheet reports a picked address, reports
        // dismissal as null, or hands off to addNewAddressForLoggedInUser.
        cartActivity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activity ->
            val fragment =
                SelectAddressBottomSheetFragment.Factory.newInstance(pageId, pageType, { data ->
                    notifyResult(addressMapper.toDeliveryInfo(data))
                }, { notifyResult(null) }, ::addNewAddressForLoggedInUser)
            if (!fragment.isAdded) {
                fragment.isCancelable = true
                fragment.show(activity.supportFragmentManager, "Address_BottomSheet_Fragment")
            }
        }
    }

    override val baseSharedPreferences: BaseSharedPreferences get() = utilsLazy.value

    override fun showAddressSelectionScreen(callback: (Result<CartDeliveryAddressInfo?>) -> Unit) {
        resultCallback = callback
        // Stays null when the host is not a CartActivityV2, which makes showAddressBottomSheet do
        // nothing.
        cartActivity = activity as? CartActivityV2
        startAddressFlow()
    }


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Registers this fragment as the AddressSelectionApi handler on the engine's messenger, so
        // Dart calls reach the overrides here.
        AddressSelectionApi.setUp(
            flutterEngine.dartExecutor.binaryMessenger,
            this
        )
    }

    override fun onResume() {
        super.onResume()
        pushLanguage(baseSharedPreferences.getCurrentLanguage(), context!!)
        SearchAnalyticsHelper.trackScreen(this, "cart", context!!)
        SearchAnalyticsHelper.trackEvent(this, context!!, "resetCartPageState", null)
    }

    override fun onStop() {
        super.onStop()
        // Clearing the tracked screen name on stop pairs with the "cart" name set in onResume.
        SearchAnalyticsHelper.trackScreen(this, "", context!!)
    }

    override fun getSelectedAddress(callback: (Result<CartDeliveryAddressInfo?>) -> Unit) {
        // Runs on the main dispatcher in the fragment's lifecycle scope, so if the lifecycle is
        // destroyed mid-poll the coroutine is cancelled and the callback is never called.
        lifecycleScope.launch(Dispatchers.Main) {
            var address = CartSkuHelper.getSelectedAddress()
            var count   = 0

            // While logged in, poll up to six times for the address to become available
            while (utilsLazy.value.isLoggedIn() && address == null && count < 6) {
                // At 500 ms per try and six tries, the reply waits about three seconds at most;
                // logging out ends the wait early, and an address that is still null is passed to
                // toDeliveryInfo as it is.
                delay(500)
                address = CartSkuHelper.getSelectedAddress()
                count++
            }

            callback(Result.success(addressMapper.toDeliveryInfo(address)))
        }
    }
}
