/*
 * Declares how the subscribe & save flow is injected: one inject overload per screen, covering the
 * activity and the setup, address-and-payment, subscription list, manage and edit-products
 * fragments. The component is also a BaseView, so code that holds it can pass it wherever a
 * BaseView is expected.
 */
package subscription.di

import com.cysanex.base.presentation.BaseView
import com.jalladex.carrefouruae.feature.subscribeandsave.SubscribeNSaveActivity
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.ManageSubscriptionFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.MySubscriptionsFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.manage.edit.EditSubscriptionProductsFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeFragment
import com.jalladex.carrefouruae.feature.subscribeandsave.setup.SubscribeNSaveAddAddressPaymentFragment

/**
 * The subscribe & save screen's component ([DaggerSubscribeNSaveComponent] builds it): the screen hands it
 * to its fragments, which take their injections from it.
 */
interface SubscribeNSaveComponent : BaseView {
    /**
     * Kotlin picks an overload by the argument's static type, so a screen passed as its own class
     * reaches its own entry point.
     */
    fun inject(subscribeNSaveActivity: SubscribeNSaveActivity)
    fun inject(subscribeFragment: SubscribeFragment)
    fun inject(addAddressPaymentFragment: SubscribeNSaveAddAddressPaymentFragment)
    fun inject(mySubscriptionsFragment: MySubscriptionsFragment)
    fun inject(manageSubscriptionFragment: ManageSubscriptionFragment)
    fun inject(editSubscriptionProductsFragment: EditSubscriptionProductsFragment)
}
