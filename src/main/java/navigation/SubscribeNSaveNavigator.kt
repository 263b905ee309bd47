package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.sns.Address
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPaymentMethod
import com.jalladex.carrefouruae.api.model.sns.SubscriptionPreviewResponse
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.ManageSubscriptionFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.MySubscriptionsFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit.EditSubscriptionProductsFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeNSaveAddAddressPaymentFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscriptionDeliveryDayFragment

/**
 * Opens the subscribe & save screens in the subscribe & save activity: the preview and the add address /
 * card steps as sheets, a subscription and its products in the activity's container (the products on the
 * back stack).
 */
class SubscribeNSaveNavigator(private val fragmentManager: FragmentManager) {

    fun openPreviewSubscription(preview: SubscriptionPreviewResponse?, header: String?) {
        SubscribeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("PREVIEW_SUBSCRIPTION_DATA", preview)
                putString("header", header)
            }
        }.show(fragmentManager, SubscribeFragment::class.java.simpleName)
    }

    fun openAddAddressPayment(noPayment: Boolean, noAddress: Boolean) {
        SubscribeNSaveAddAddressPaymentFragment().apply {
            arguments = Bundle().apply {
                putBoolean("NO_PAYMENT_KEY", noPayment)
                putBoolean("NO_ADDRESS_KEY", noAddress)
            }
        }.show(fragmentManager, SubscribeNSaveAddAddressPaymentFragment::class.java.simpleName)
    }

    fun openManageSubscription(subscriptionId: String?, monthly: Boolean) {
        replace(ManageSubscriptionFragment(), subscriptionArguments(subscriptionId, monthly), addToBackStack = false)
    }

    fun openSubscriptionListing() {
        replace(MySubscriptionsFragment(), Bundle(), addToBackStack = false)
    }

    /** A subscription of the listing is cancelled on its own screen, where the cancellation is confirmed. */
    fun cancelSubscription(subscriptionId: String?, monthly: Boolean) {
        replace(ManageSubscriptionFragment(), subscriptionArguments(subscriptionId, monthly), addToBackStack = true)
    }

    fun openEditSubscription(subscriptionId: String?, monthly: Boolean) {
        replace(EditSubscriptionProductsFragment(), subscriptionArguments(subscriptionId, monthly), addToBackStack = true)
    }

    /** The delivery day sheet of a subscription being set up; the pick comes back as the "setDeliveryDay" result. */
    fun showEditSubscription(frequency: String?, address: Address?, paymentMethod: SubscriptionPaymentMethod?, deliveryDay: Int) {
        SubscriptionDeliveryDayFragment().apply {
            arguments = Bundle().apply {
                putString(SubscriptionDeliveryDayFragment.ARG_FREQUENCY, frequency)
                putInt(SubscriptionDeliveryDayFragment.ARG_DELIVERY_DAY, deliveryDay)
                putString(SubscriptionDeliveryDayFragment.ARG_ADDRESS, address?.visibleAddress)
                putString(SubscriptionDeliveryDayFragment.ARG_CARD, paymentMethod?.card?.maskedCardDetails)
            }
        }.show(fragmentManager, SubscriptionDeliveryDayFragment::class.java.simpleName)
    }

    /** Goes back one screen; false when there is none to go back to. */
    fun canPopBack(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragmentManager.popBackStack()
        return true
    }

    private fun subscriptionArguments(subscriptionId: String?, monthly: Boolean) = Bundle().apply {
        putString("subscriptionId", subscriptionId)
        putBoolean("subscriptionFrequency", monthly)
    }

    private fun replace(fragment: Fragment, arguments: Bundle, addToBackStack: Boolean) {
        fragment.arguments = arguments
        val transaction = fragmentManager.beginTransaction()
            .replace(R.id.sns_fragment_container, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commit()
    }
}
