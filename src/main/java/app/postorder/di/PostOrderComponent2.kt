/*
 * Two interfaces declare the post-order injection graph. PostOrderInjector's subcomponentBuilder
 * takes a PostOrderModule and returns a PostOrderComponent2. Callers then pass each screen to that
 * component's inject overload, or ask it for a NewOrderViewModel. The component also extends
 * BaseView, so it carries that contract as well. Callers must get a component from
 * subcomponentBuilder before any inject call can fill a screen.
 */
package app.postorder.di

import app.rewards.modules.PostOrderModule
import com.cysanex.base.presentation.BaseView
import com.teldatec.features.postorder.buyagain.fragments.FragmentBuyAgainPostOrder
import com.teldatec.features.postorder.detail.view.activity.TrackingWebViewActivity
import com.teldatec.features.postorder.myorders.MyOrdersActivityV3
import com.teldatec.features.postorder.myorders.fragments.ItemReturnMoreDetailsFragment
import com.teldatec.features.postorder.myorders.fragments.MyOrdersListFragment
import com.teldatec.features.postorder.myorders.fragments.OrderSummaryBottomSheetFragment
import com.teldatec.features.postorder.myorders.fragments.PaymentRefundModeFragment
import com.teldatec.features.postorder.myorders.fragments.ReturnConfirmedFragment
import com.teldatec.features.postorder.myorders.fragments.ReturnMethodsFragment
import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityBottomSheet
import com.teldatec.features.postorder.myorders.fragments.ReturnQuantityInfoBottomSheet
import com.teldatec.features.postorder.myorders.fragments.ReturnReasonsBottomSheet
import com.teldatec.features.postorder.myorders.fragments.ReturnStoresListBottomSheet
import com.teldatec.features.postorder.myorders.fragments.ReturnableItemsFragment
import com.teldatec.features.postorder.myorders.fragments.ReviewReturnFragment
import com.teldatec.features.postorder.myorders.fragments.ShipmentDetailsFragment
import com.teldatec.features.postorder.myorders.fragments.ShipmentItemDetailsFragment
import com.teldatec.features.postorder.widgets.services.ForegroundServiceActiveOrder
import postorder.viewmodel.NewOrderViewModel

/**
 * The post-order screens' component (a subcomponent of [PostOrderInjector], built per screen with a
 * [PostOrderModule]): the orders screen hands it to its fragments, which take their injections from it.
 */
interface PostOrderComponent2 : BaseView {
    /**
     * The overload is chosen by the argument's static type, so each screen must pass itself as its
     * own class. If it passes a supertype, the call resolves to a different overload or does not
     * compile.
     */
    fun inject(myOrdersActivityV3: MyOrdersActivityV3)
    fun inject(trackingWebViewActivity: TrackingWebViewActivity)
    /**
     * A foreground service is injected through the same component as the screens, so it gets the
     * same PostOrderModule bindings.
     */
    fun inject(foregroundServiceActiveOrder: ForegroundServiceActiveOrder)
    fun inject(myOrdersListFragment: MyOrdersListFragment)
    fun inject(shipmentDetailsFragment: ShipmentDetailsFragment)
    fun inject(fragmentBuyAgainPostOrder: FragmentBuyAgainPostOrder)
    fun inject(itemReturnMoreDetailsFragment: ItemReturnMoreDetailsFragment)
    /**
     * The return flow's bottom sheets and fragments each have their own overload, so adding a new
     * step needs a new inject method here.
     */
    fun inject(returnQuantityBottomSheet: ReturnQuantityBottomSheet)
    fun inject(returnQuantityInfoBottomSheet: ReturnQuantityInfoBottomSheet)
    fun inject(returnReasonsBottomSheet: ReturnReasonsBottomSheet)
    fun inject(returnMethodsFragment: ReturnMethodsFragment)
    fun inject(returnStoresListBottomSheet: ReturnStoresListBottomSheet)
    fun inject(paymentRefundModeFragment: PaymentRefundModeFragment)
    fun inject(reviewReturnFragment: ReviewReturnFragment)
    fun inject(returnConfirmedFragment: ReturnConfirmedFragment)
    fun inject(shipmentItemDetailsFragment: ShipmentItemDetailsFragment)
    fun inject(returnableItemsFragment: ReturnableItemsFragment)
    fun inject(orderSummaryBottomSheetFragment: OrderSummaryBottomSheetFragment)
    /**
     * Gives a caller a NewOrderViewModel directly, without member injection.
     */
    fun createOrderDetailsRepository(): NewOrderViewModel
}

/** The post-order component: the app-wide clients and repositories the post-order screens share. */
interface PostOrderInjector {
    /**
     * Each call takes the module it is given, so screens that pass different PostOrderModule
     * instances get separate components.
     */
    fun subcomponentBuilder(postOrderModule: PostOrderModule): PostOrderComponent2
}
