/*
 * Fills seven fields of a ShipmentDetailsFragment, one static method each, with no state of its
 * own. Each write hits a different field, so the order of calls is free and a repeated call
 * overwrites. Several field names differ from the types they hold, so the method, not the field
 * name, shows which field gets which type.
 */
package fragmentinjectors;

import app.postorder.state.ReturnCreationViewModel;
import app.postorder.state.ReturnRequestState;
import com.teldatec.features.postorder.myorders.fragments.ShipmentDetailsFragment;
import postorder.analytics.ReturnAnalytics;
import postorder.analytics.ScreenAnalytics;
import postorder.analytics.ShipmentBottomSheetAnalytics;
import postorder.viewmodel.NewOrderViewModel;
import postorder.viewmodel.PostOrderViewModel;

/** Members injector of ShipmentDetailsFragment: each method stores one dependency in the field of the same role. */
public final class ShipmentDetailsInjector {

  /**
   * Used statically only; never instantiated.
   */
  private ShipmentDetailsInjector() {
  }

  public static void injectNewOrderViewModel(ShipmentDetailsFragment instance, NewOrderViewModel newOrderViewModel) {
    instance.ordersViewModel = newOrderViewModel;
  }

  public static void injectPostOrderViewModel(ShipmentDetailsFragment instance, PostOrderViewModel postOrderViewModel) {
    instance.navigationViewModel = postOrderViewModel;
  }

  public static void injectScreenAnalytics(ShipmentDetailsFragment instance, ScreenAnalytics screenAnalytics) {
    instance.analytics = screenAnalytics;
  }

  public static void injectReturnRequestState(ShipmentDetailsFragment instance, ReturnRequestState returnRequestState) {
    instance.dataHolder = returnRequestState;
  }

  /**
   * Here the ReturnCreationViewModel goes into returnCreationVM, not into returnCreationViewModel
   * as in the other injectors.
   */
  public static void injectReturnCreationViewModel(ShipmentDetailsFragment instance, ReturnCreationViewModel returnCreationViewModel) {
    instance.returnCreationVM = returnCreationViewModel;
  }

  /**
   * The ShipmentBottomSheetAnalytics is stored as serialReturnerAnalytics.
   */
  public static void injectShipmentBottomSheetAnalytics(ShipmentDetailsFragment instance, ShipmentBottomSheetAnalytics shipmentBottomSheetAnalytics) {
    instance.serialReturnerAnalytics = shipmentBottomSheetAnalytics;
  }

  /**
   * The ReturnAnalytics is stored as createReturnAnalytics, apart from the ScreenAnalytics that is
   * kept in analytics.
   */
  public static void injectReturnAnalytics(ShipmentDetailsFragment instance, ReturnAnalytics returnAnalytics) {
    instance.createReturnAnalytics = returnAnalytics;
  }
}
